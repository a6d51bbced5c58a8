// Stand-in for the host's FloatGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Keeps the mob afloat: while it stands in a fluid it rises a little each tick. */
public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        return !mob.m_9236_().m_6425_(mob.m_20183_()).m_76178_();
    }

    @Override
    public void tick() {
        Vec3 motion = mob.m_20184_();
        mob.m_20334_(motion.f_82479_, Math.max(motion.f_82480_, 0.04D), motion.f_82481_);
    }
}
