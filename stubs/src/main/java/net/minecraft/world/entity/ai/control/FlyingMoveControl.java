// Stand-in for the host's FlyingMoveControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** A move control that flies: it uses the flying speed attribute when the mob has one. */
public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    protected double baseSpeed() {
        if (mob.m_21051_(Attributes.f_22280_) != null) {
            return mob.m_21133_(Attributes.f_22280_);
        }
        return super.baseSpeed();
    }

    /** Stand-in plumbing: the most degrees the body turns per tick. */
    public int maxTurn() {
        return maxTurn;
    }

    /** Stand-in plumbing: whether the mob hovers when it has nowhere to go. */
    public boolean hoversInPlace() {
        return hoversInPlace;
    }
}
