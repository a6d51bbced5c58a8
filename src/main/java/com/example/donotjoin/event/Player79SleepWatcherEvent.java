/*
 * When a noticeable player starts sleeping, a 30% roll schedules a bed watcher entity to appear 5
 * game ticks later beside the foot of the bed, facing the sleeper. PENDING holds each player's
 * scheduled spawn, and WATCHERS maps each player to the UUID of the entity spawned for them. The
 * player tick handler turns a due pending entry into a spawn. Waking, logging out, or any end tick
 * where the sleep check fails clears both maps for that player and removes the watcher. Both maps
 * live in memory only.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.entity.HorrorTargeting;
import com.example.donotjoin.entity.Player79BedEntity;
import com.example.donotjoin.registry.ModEntities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public final class Player79SleepWatcherEvent {
    private static final float CHANCE = 0.30F;
    private static final Map<UUID, PendingSpawn> PENDING = new HashMap<>();
    private static final Map<UUID, UUID> WATCHERS = new HashMap<>();

    private Player79SleepWatcherEvent() {
    }

    @SubscribeEvent
    public static void onSleep(PlayerSleepInBedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.m_284548_().m_46472_() != Level.f_46428_) {
            return;
        }
        if (!HorrorTargeting.isNoticeable(player)) {
            return;
        }
        // Goes on only when the random roll is below CHANCE, so about 30% of eligible sleeps.
        if (player.m_217043_().m_188501_() >= CHANCE) {
            return;
        }

        // Removes any watcher from an earlier sleep before scheduling, so each player has at most
        // one tracked watcher.
        removeWatcher(player);
        // Due at current game time plus 5; a sleep at time 1000 spawns on the first end tick at or
        // after 1005.
        PENDING.put(player.m_20148_(), new PendingSpawn(event.getPos(), player.m_284548_().m_46467_() + 5L));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        UUID uuid = player.m_20148_();
        // Leaving the bed cancels a pending spawn and removes the watcher, so a watcher never
        // outlasts the sleep it belongs to.
        if (!player.m_5803_()) {
            PENDING.remove(uuid);
            removeWatcher(player);
            return;
        }

        PendingSpawn pending = PENDING.get(uuid);
        if (pending == null || player.m_284548_().m_46467_() < pending.spawnTime()) {
            return;
        }

        PENDING.remove(uuid);
        // Any bed watcher within 8 blocks of the bed, even one for another sleeper, blocks this
        // spawn; the pending entry is already gone, so there is no retry.
        if (hasNearbyWatcher(player.m_284548_(), pending.bedPos())) {
            return;
        }
        spawnWatcher(player.m_284548_(), player, pending.bedPos());
    }

    @SubscribeEvent
    public static void onWake(PlayerWakeUpEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PENDING.remove(player.m_20148_());
            removeWatcher(player);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PENDING.remove(player.m_20148_());
            removeWatcher(player);
        }
    }

    /**
     * Gives up if the block at the stored position is no longer a bed, for example if it was
     * broken during the delay.
     */
    private static void spawnWatcher(ServerLevel level, ServerPlayer player, BlockPos bedPos) {
        BlockState state = level.m_8055_(bedPos);
        if (!(state.m_60734_() instanceof BedBlock)) {
            return;
        }

        Direction facing = state.m_61143_(BedBlock.f_54117_);
        BedPart part = state.m_61143_(BedBlock.f_49440_);
        // Moves to the foot half: a head position steps one block against the facing direction,
        // and frontPos is one block further on from the foot.
        BlockPos footPos = part == BedPart.HEAD ? bedPos.m_121945_(facing.m_122424_()) : bedPos;
        BlockPos frontPos = footPos.m_121945_(facing.m_122424_());
        BlockPos spawnPos = findStandPos(level, frontPos, footPos, facing);

        Player79BedEntity watcher = ModEntities.PLAYER79_BED.get().m_20615_(level);
        if (watcher == null) {
            return;
        }

        Vec3 spawnCenter = Vec3.m_82539_(spawnPos);
        float yaw = yawToward(spawnCenter, player.m_20182_());
        watcher.setBedOwner(player.m_20148_());
        watcher.m_7678_(spawnCenter.f_82479_, spawnPos.m_123342_(), spawnCenter.f_82481_, yaw, 0.0F);
        level.m_7967_(watcher);
        WATCHERS.put(player.m_20148_(), watcher.m_20148_());
    }

    /**
     * Tries six spots in order: in front of the foot, both sides of that spot, both sides of the
     * foot, then one above the front spot. The first standable one wins; otherwise frontPos is
     * used even if it is blocked.
     */
    private static BlockPos findStandPos(ServerLevel level, BlockPos frontPos, BlockPos footPos, Direction facing) {
        BlockPos[] candidates = new BlockPos[] {
                frontPos,
                frontPos.m_121945_(facing.m_122427_()),
                frontPos.m_121945_(facing.m_122428_()),
                footPos.m_121945_(facing.m_122427_()),
                footPos.m_121945_(facing.m_122428_()),
                frontPos.m_7494_()
        };
        for (BlockPos candidate : candidates) {
            if (canStandAt(level, candidate)) {
                return candidate;
            }
        }
        return frontPos;
    }

    /**
     * Standable means the block below has a non-empty collision shape and the feet and head cells
     * have empty ones.
     */
    private static boolean canStandAt(ServerLevel level, BlockPos pos) {
        return !level.m_8055_(pos.m_7495_()).m_60812_(level, pos.m_7495_()).m_83281_()
                && level.m_8055_(pos).m_60812_(level, pos).m_83281_()
                && level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_()).m_83281_();
    }

    private static boolean hasNearbyWatcher(ServerLevel level, BlockPos bedPos) {
        AABB box = new AABB(bedPos).m_82400_(8.0D);
        return !level.m_45976_(Player79BedEntity.class, box).isEmpty();
    }

    /**
     * Looks through every server level, since the player may have changed dimension, and stops at
     * the first match; the mapping is dropped even when no entity is found.
     */
    private static void removeWatcher(ServerPlayer player) {
        UUID watcherUuid = WATCHERS.remove(player.m_20148_());
        if (watcherUuid == null) {
            return;
        }

        for (ServerLevel level : player.f_8924_.m_129785_()) {
            Entity watcher = level.m_8791_(watcherUuid);
            if (watcher != null) {
                watcher.m_146870_();
                return;
            }
        }
    }

    /**
     * Turns the atan2 angle into yaw by subtracting 90 degrees: a target straight along +Z (dx 0,
     * dz 1) gives 90 - 90 = 0, and one along +X gives -90.
     */
    private static float yawToward(Vec3 from, Vec3 to) {
        double dx = to.f_82479_ - from.f_82479_;
        double dz = to.f_82481_ - from.f_82481_;
        return (float) (Mth.m_14136_(dz, dx) * 180.0D / Math.PI) - 90.0F;
    }

    private record PendingSpawn(BlockPos bedPos, long spawnTime) {
    }
}
