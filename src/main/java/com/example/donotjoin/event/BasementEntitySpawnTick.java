/*
 * Runs a per-player timer at the end of each server tick and periodically places one
 * TheOneThatWaitsEntity near a player who stays in ModDimensions.BASEMENT and passes
 * HorrorTargeting.isNoticeable. playerTick is the only user of the two static UUID-keyed maps. It
 * creates both entries on the first qualifying tick and removes both as soon as the player is in
 * another level, so going back in restarts the delay. Placement goes through spawnOneThatWaits and
 * findSpawnPos, and it gives up without a retry if no spot is found.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.entity.HorrorTargeting;
import com.example.donotjoin.entity.TheOneThatWaitsEntity;
import com.example.donotjoin.registry.ModDimensions;
import com.example.donotjoin.registry.ModEntities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public final class BasementEntitySpawnTick {
    /**
     * Both values are game-time ticks: 20 × 20 = 400 before spawning is considered, and 20 × 120 =
     * 2400 between spawns.
     */
    private static final long ENTRY_DELAY = 20L * 20L;
    private static final long SPAWN_INTERVAL = 20L * 120L;

    /**
     * Entries stay while the player is merely not noticeable, so the timers keep running against
     * game time during that period.
     */
    private static final Map<UUID, Long> enterTime = new HashMap<>();
    private static final Map<UUID, Long> nextSpawn = new HashMap<>();

    private BasementEntitySpawnTick() {}

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        ServerLevel level = player.m_284548_();
        UUID id = player.m_20148_();

        if (level.m_46472_() != ModDimensions.BASEMENT) {
            enterTime.remove(id);
            nextSpawn.remove(id);
            return;
        }

        if (!HorrorTargeting.isNoticeable(player)) return;
        long gameTime = level.m_46467_();

        // On the first noticeable tick at gameTime 1000, this stores 1000 and books the first
        // spawn for 1000 + 400 + 2400 = 3800; nothing spawns on this tick.
        if (!enterTime.containsKey(id)) {
            enterTime.put(id, gameTime);
            nextSpawn.put(id, gameTime + ENTRY_DELAY + SPAWN_INTERVAL);
            return;
        }

        if (gameTime - enterTime.get(id) < ENTRY_DELAY) return;
        // The default lies one interval ahead, so a missing nextSpawn entry blocks spawning
        // instead of firing at once.
        if (gameTime < nextSpawn.getOrDefault(id, gameTime + SPAWN_INTERVAL)) return;
        // Returning here leaves nextSpawn unchanged, so the check repeats every tick until none
        // remain in the 72.0 region.
        if (hasOneThatWaitsNearby(level, player)) return;

        // The next slot is booked before placement, so a failed placement still waits the full
        // 2400 ticks.
        nextSpawn.put(id, gameTime + SPAWN_INTERVAL);
        spawnOneThatWaits(level, player, 14.0, 28.0);
    }

    private static boolean hasOneThatWaitsNearby(ServerLevel level, ServerPlayer player) {
        return !level.m_45976_(
            TheOneThatWaitsEntity.class,
            player.m_20191_().m_82400_(72.0)
        ).isEmpty();
    }

    private static void spawnOneThatWaits(
        ServerLevel level,
        ServerPlayer player,
        double minDistance,
        double maxDistance
    ) {
        Mob oneThatWaits = ModEntities.THE_ONE_THAT_WAITS.get().m_20615_(level);
        if (oneThatWaits == null) return;

        BlockPos spawnPos = findSpawnPos(level, player, minDistance, maxDistance);
        if (spawnPos == null) return;

        oneThatWaits.m_7678_(
            spawnPos.m_123341_() + 0.5D,
            spawnPos.m_123342_(),
            spawnPos.m_123343_() + 0.5D,
            level.f_46441_.m_188501_() * 360.0F,
            0.0F
        );

        level.m_7967_(oneThatWaits);
    }

    private static BlockPos findSpawnPos(
        ServerLevel level,
        ServerPlayer player,
        double minDistance,
        double maxDistance
    ) {
        // Tries up to 80 random columns 14 to 28 blocks away, as called, and returns the first
        // fitting spot or null.
        for (int i = 0; i < 80; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
            double distance = minDistance
                + level.f_46441_.m_188500_() * (maxDistance - minDistance);

            int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * distance);
            int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * distance);

            // Scans 15 heights, from six above the player's m_146904_ value to eight below, so the
            // highest fitting spot in a column wins.
            for (int y = player.m_146904_() + 6;
                 y >= player.m_146904_() - 8;
                 y--) {
                BlockPos feet = new BlockPos(x, y, z);

                if (level.m_8055_(feet).m_60795_()
                    && level.m_8055_(feet.m_7494_()).m_60795_()
                    && level.m_8055_(feet.m_7495_()).m_280296_()) {
                    return feet;
                }
            }
        }

        return null;
    }
}
