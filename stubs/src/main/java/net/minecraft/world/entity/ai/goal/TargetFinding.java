// Stand-in plumbing: finds the nearest living entity of a class around a mob (used by the vanilla goals).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

final class TargetFinding {
    private TargetFinding() {
    }

    /** The nearest living, valid entity of the class within range; players in creative or spectator don't count when attacking. */
    static <T extends LivingEntity> T nearest(Mob mob, Class<T> type, double range, boolean forAttack) {
        T best = null;
        double bestDist = range * range;
        for (T candidate : mob.m_9236_().m_45976_(type, mob.m_20191_().m_82400_(range))) {
            if (candidate == mob || !isValid(candidate, forAttack)) {
                continue;
            }
            double dist = mob.m_20280_(candidate);
            if (dist <= bestDist) {
                bestDist = dist;
                best = candidate;
            }
        }
        return best;
    }

    static boolean isValid(LivingEntity candidate, boolean forAttack) {
        if (!candidate.m_6084_()) {
            return false;
        }
        if (candidate instanceof Player player) {
            if (player.m_5833_()) {
                return false;
            }
            if (forAttack && player.m_7500_()) {
                return false;
            }
        }
        return true;
    }
}
