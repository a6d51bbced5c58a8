/*
 * Spawns one of two mobs near each player in FAMILY_HOUSE on a timer. Timing is kept in two static
 * maps keyed by UUID: enterTime holds the first counted tick in the dimension and nextSpawn the
 * next due tick. Both are removed on any tick spent elsewhere, so a return to the dimension
 * restarts the timer. spawnEntity picks the mob, asks findSpawnPos for standing room around the
 * player, and sets the player as the mob's target.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.entity.HorrorTargeting;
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

// THE ONE THAT WAITS & FORGOTTEN ROAM THE FAMILY HOUSE DIMENSION
// Once the player has been in the dimension long enough, one of them spawns near the player every 2 minutes.
// 50/50 chance of which entity appears.
@Mod.EventBusSubscriber(modid = "do_not_join")
public final class FamilyHouseEntitySpawnTick {

    private static final long ENTRY_DELAY = 600L;   // 30 sec before spawns start
    private static final long SPAWN_INTERVAL = 2400L;    // 2 min between spawns

    private static final Map<UUID, Long> enterTime = new HashMap<>();
    private static final Map<UUID, Long> nextSpawn = new HashMap<>();

    private FamilyHouseEntitySpawnTick() {}

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;

        ServerLevel level = player.m_284548_();
        UUID uuid = player.m_20148_();

        if (level.m_46472_() != ModDimensions.FAMILY_HOUSE) {
            enterTime.remove(uuid);
            nextSpawn.remove(uuid);
            return;
        }

        // Ticks when the player is not noticeable are skipped while game time keeps advancing, so
        // a due spawn happens on the first noticeable tick; entry is not recorded until then.
        if (!HorrorTargeting.isNoticeable(player)) return;

        long gameTime = level.m_46467_();

        // Example: on first entry at tick 1000 the first spawn is set to 1000 + 600 + 2400 = 4000,
        // so the first mob waits for both delays, not just ENTRY_DELAY.
        if (!enterTime.containsKey(uuid)) {
            enterTime.put(uuid, gameTime);
            nextSpawn.put(uuid, gameTime + ENTRY_DELAY + SPAWN_INTERVAL);
            return;
        }

        if (gameTime - enterTime.get(uuid) < ENTRY_DELAY) return;
        if (gameTime < nextSpawn.getOrDefault(uuid, gameTime + SPAWN_INTERVAL)) return;

        // The next time is set before spawning, so a null mob or a missing position still costs a
        // full SPAWN_INTERVAL.
        nextSpawn.put(uuid, gameTime + SPAWN_INTERVAL);
        spawnEntity(level, player);
    }

    private static void spawnEntity(ServerLevel level, ServerPlayer player) {
        // 50/50 — either one shows up
        Mob mob = level.f_46441_.m_188499_()
                ? ModEntities.THE_ONE_THAT_WAITS.get().m_20615_(level)
                : ModEntities.FORGOTTEN.get().m_20615_(level);

        if (mob == null) return;

        BlockPos spawnPos = findSpawnPos(level, player);
        if (spawnPos == null) return;

        // The yaw is random, from level.f_46441_.m_188501_() * 360.
        mob.m_7678_(
                spawnPos.m_123341_() + 0.5,
                spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5,
                level.f_46441_.m_188501_() * 360f, 0f
        );
        mob.m_6710_(player);
        level.m_7967_(mob);
    }

    private static BlockPos findSpawnPos(ServerLevel level, ServerPlayer player) {
        // Up to 80 attempts, each at a new angle and distance; null is returned if every one
        // fails.
        for (int attempt = 0; attempt < 80; attempt++) {
            double angle    = level.f_46441_.m_188500_() * Math.PI * 2;
            double distance = 18.0D + level.f_46441_.m_188500_() * 18.0D;

            int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * distance);
            int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * distance);

            // Scans from 6 above to 8 below the player, top down, so the highest spot in the
            // column with two m_60795_ blocks over an m_280296_ block is chosen.
            for (int y = player.m_146904_() + 6; y >= player.m_146904_() - 8; y--) {
                BlockPos pos = new BlockPos(x, y, z);
                if (level.m_8055_(pos).m_60795_()
                        && level.m_8055_(pos.m_7494_()).m_60795_()
                        && level.m_8055_(pos.m_7495_()).m_280296_()) {
                    return pos;
                }
            }
        }
        return null;
    }
}
