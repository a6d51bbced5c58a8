// Stand-in for the host's NearestAttackableTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/** One tick in ten, targets the nearest entity of the class within follow range (seen, if mustSee). */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
        setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (mob.f_19796_.m_188503_(10) != 0) {
            return false;
        }
        double range = getFollowDistance();
        T best = null;
        double bestDist = range * range;
        // The search box grows by the follow range on every axis, while the game's goal grows it
        // by only 4 blocks vertically.
        for (T candidate : mob.m_9236_().m_45976_(targetType, mob.m_20191_().m_82400_(range))) {
            if (candidate == mob || !candidate.m_6084_()) {
                continue;
            }
            if (candidate instanceof Player player && (player.m_5833_() || player.m_7500_())) {
                continue;
            }
            if (mustSee && !mob.m_142582_(candidate)) {
                continue;
            }
            double dist = mob.m_20280_(candidate);
            if (dist <= bestDist) {
                bestDist = dist;
                best = candidate;
            }
        }
        target = best;
        return best != null;
    }

    @Override
    public void start() {
        mob.m_6710_(target);
        targetMob = target;
    }
}
