/*
 * Entities call nearestPlayer first and then gate harmful effects with canBeHurt, which builds on
 * isNoticeable and so accepts null.
 */
package com.example.donotjoin.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Player lookups for horror entities: ignores dead players and players in other levels;
 * creative and spectator players can't be hurt.
 */
public final class HorrorTargeting {
    private HorrorTargeting() {
    }

    public static Player nearestPlayer(Entity seeker, double range) {
        return nearestPlayer(seeker.m_9236_(), seeker.m_20182_(), range);
    }

    public static Player nearestPlayer(Level level, Vec3 position, double range) {
        Player closest = null;
        // Starts from range squared, so only players at or inside range qualify; with range 10,
        // the squared distance may be up to 100. Because the test is <=, a tie goes to the player
        // later in the list.
        double bestDistance = range * range;
        for (Player player : level.m_6907_()) {
            if (!isNoticeable(player, level)) continue;
            double distance = player.m_20238_(position);
            if (distance <= bestDistance) {
                bestDistance = distance;
                closest = player;
            }
        }
        return closest;
    }

    public static boolean isNoticeable(Player player) {
        // The null check comes first, so callers may pass the result of nearestPlayer directly.
        return player != null && isNoticeable(player, player.m_9236_());
    }

    public static boolean isNoticeable(Player player, Level level) {
        return player != null && player.m_9236_() == level && player.m_6084_() && !player.m_21224_();
    }

    public static boolean canBeHurt(Player player) {
        return isNoticeable(player) && !player.m_7500_() && !player.m_5833_();
    }
}
