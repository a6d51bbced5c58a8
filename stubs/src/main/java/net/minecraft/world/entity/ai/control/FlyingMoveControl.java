// Stand-in for the host's FlyingMoveControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** A move control that flies: it uses the flying speed attribute when the mob has one. */
public class FlyingMoveControl extends MoveControl {
    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
    }

    @Override
    protected double baseSpeed() {
        if (mob.m_21051_(Attributes.f_22280_) != null) {
            return mob.m_21133_(Attributes.f_22280_);
        }
        return super.baseSpeed();
    }
}
