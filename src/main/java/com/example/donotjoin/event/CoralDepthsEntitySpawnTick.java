/*
 * Keeps at most one recorded TheFeederEntity per player in ModDimensions.CORAL_DEPTHS, spawning it
 * in open water after an entry delay and then on a fixed interval. playerTick drives the timers.
 * clearPlayer drops all three map entries for a player who is in any other level. spawnFeeder
 * records each new feeder's UUID in activeFeeders, and hasActiveFeeder resolves that UUID to
 * decide whether another may spawn.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.entity.HorrorTargeting;
import com.example.donotjoin.entity.TheFeederEntity;
import com.example.donotjoin.registry.ModDimensions;
import com.example.donotjoin.registry.ModEntities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public final class CoralDepthsEntitySpawnTick {
    /**
     * In ticks: a player first noticed at game time 1000 gets a first slot at 1000 + 400 + 2400 =
     * 3800.
     */
    private static final long ENTRY_DELAY = 400L;
    private static final long SPAWN_INTERVAL = 2400L;
    /**
     * 180 × 180 = 32400, compared with m_20280_, so no square root is taken.
     */
    private static final double MAX_ACTIVE_DISTANCE_SQR = 180.0D * 180.0D;

    private static final Map<UUID, Long> enterTime = new HashMap<>();
    private static final Map<UUID, Long> nextSpawn = new HashMap<>();
    private static final Map<UUID, UUID> activeFeeders = new HashMap<>();

    private CoralDepthsEntitySpawnTick() {}

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        ServerLevel level = player.m_284548_();
        UUID id = player.m_20148_();

        if (level.m_46472_() != ModDimensions.CORAL_DEPTHS) {
            clearPlayer(id);
            return;
        }

        if (!HorrorTargeting.isNoticeable(player)) return;
        long gameTime = level.m_46467_();

        if (!enterTime.containsKey(id)) {
            enterTime.put(id, gameTime);
            nextSpawn.put(id, gameTime + ENTRY_DELAY + SPAWN_INTERVAL);
            return;
        }

        // Checked before the timers, and nextSpawn does not advance while a feeder is active, so
        // an overdue slot fires on the first tick after the feeder is gone.
        if (hasActiveFeeder(level, player)) return;
        if (gameTime - enterTime.get(id) < ENTRY_DELAY) return;
        if (gameTime < nextSpawn.getOrDefault(id, gameTime + SPAWN_INTERVAL)) return;

        nextSpawn.put(id, gameTime + SPAWN_INTERVAL);
        spawnFeeder(level, player);
    }

    /**
     * Also callable from outside this class. It rechecks the dimension itself, leaves the timers
     * alone and overwrites any older activeFeeders record for the player.
     */
    public static boolean spawnFeeder(ServerLevel level, ServerPlayer player) {
        if (level.m_46472_() != ModDimensions.CORAL_DEPTHS) return false;

        TheFeederEntity feeder = ModEntities.THE_FEEDER.get().m_20615_(level);
        if (feeder == null) return false;

        BlockPos spawnPos = findWaterSpawn(level, player);
        if (spawnPos == null) return false;

        feeder.m_7678_(
            spawnPos.m_123341_() + 0.5D,
            spawnPos.m_123342_() + 0.5D,
            spawnPos.m_123343_() + 0.5D,
            level.f_46441_.m_188501_() * 360.0F,
            0.0F
        );
        feeder.setTargetPlayer(player);
        feeder.m_6710_(player);
        feeder.m_21561_(true);
        level.m_7967_(feeder);
        activeFeeders.put(player.m_20148_(), feeder.m_20148_());
        return true;
    }

    /**
     * Resolves the recorded UUID with m_8791_. A missing or non-m_6084_ entity drops the record.
     * One beyond MAX_ACTIVE_DISTANCE_SQR is removed with m_146870_ so a replacement can be
     * scheduled.
     */
    private static boolean hasActiveFeeder(ServerLevel level, ServerPlayer player) {
        UUID feederId = activeFeeders.get(player.m_20148_());
        if (feederId == null) return false;

        Entity existing = level.m_8791_(feederId);
        if (existing instanceof TheFeederEntity feeder && feeder.m_6084_()) {
            if (feeder.m_20280_(player) > MAX_ACTIVE_DISTANCE_SQR) {
                feeder.m_146870_();
                activeFeeders.remove(player.m_20148_());
                return false;
            }
            return true;
        }

        activeFeeders.remove(player.m_20148_());
        return false;
    }

    private static BlockPos findWaterSpawn(ServerLevel level, ServerPlayer player) {
        // Tries up to 80 columns 36 to 68 blocks away. Heights run from 18 above to 48 below the
        // player, kept 4 inside the m_151558_ and m_141937_ limits, and the first spot passing
        // isBigWaterSpace wins.
        for (int i = 0; i < 80; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
            double distance = 36.0D + level.f_46441_.m_188500_() * 32.0D;
            int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * distance);
            int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * distance);

            int topY = Math.min(level.m_151558_() - 4, player.m_146904_() + 18);
            int bottomY = Math.max(level.m_141937_() + 4, player.m_146904_() - 48);

            for (int y = topY; y >= bottomY; y--) {
                BlockPos pos = new BlockPos(x, y, z);
                if (isBigWaterSpace(level, pos)) return pos;
            }
        }

        return null;
    }

    private static boolean isBigWaterSpace(ServerLevel level, BlockPos origin) {
        // Tests a 5 × 4 × 5 box of 100 positions (x and z from −2 to 2, y from 0 to 3). Each must
        // hold the FluidTags.f_13131_ fluid and have an m_60812_ shape passing m_83281_, and any
        // failure rejects the origin.
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-2, 0, -2), origin.m_7918_(2, 3, 2))) {
            if (!level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) return false;
            if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) return false;
        }
        return true;
    }

    /**
     * Removing all three entries means a returning player starts the entry delay again and has no
     * remembered feeder.
     */
    private static void clearPlayer(UUID id) {
        enterTime.remove(id);
        nextSpawn.remove(id);
        activeFeeders.remove(id);
    }
}
