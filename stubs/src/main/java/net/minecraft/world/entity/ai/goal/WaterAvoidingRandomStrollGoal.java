// Stand-in for the host's WaterAvoidingRandomStrollGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;

/** About once every 6 s (1 in 120 ticks) walks to a random dry spot up to 10 blocks away at the same height. */
public class WaterAvoidingRandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    private double wantedX;
    private double wantedY;
    private double wantedZ;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (mob.m_5448_() != null || mob.f_19796_.m_188503_(120) != 0) {
            return false;
        }
        for (int attempt = 0; attempt < 10; attempt++) {
            double x = mob.m_20185_() + mob.f_19796_.m_188503_(21) - 10;
            double z = mob.m_20189_() + mob.f_19796_.m_188503_(21) - 10;
            // The target keeps the mob's own height, while the game's goal picks land spots that
            // can also lie up to 7 blocks above or below.
            BlockPos pos = BlockPos.m_274561_(x, mob.m_20186_(), z);
            if (mob.m_9236_().m_6425_(pos).m_76178_()) {
                wantedX = x;
                wantedY = mob.m_20186_();
                wantedZ = z;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.m_21573_().m_26571_() && mob.m_5448_() == null;
    }

    @Override
    public void start() {
        mob.m_21573_().m_26519_(wantedX, wantedY, wantedZ, speedModifier);
    }

    @Override
    public void stop() {
        mob.m_21573_().m_26573_();
    }
}
