/*
 * Runs a red-light-green-light course. When a server player stands on or right-clicks a START
 * block, a crimson geode is spawned one block above each GEODE_SPAWN marker in a 193×65×193 box
 * around them, and touching a FINISH_LINE block removes those geodes. Both paths first pass a
 * per-player cooldown measured in level game time. Spawned geodes are tagged in their persistent
 * data and their UUIDs are kept per dimension, so the finish can remove them by id and again by a
 * box search around the player. All tracking state is static and held only in memory, shared by
 * every player and level.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.entity.CrimsonGeodeEntity;
import com.example.donotjoin.registry.ModBlocks;
import com.example.donotjoin.registry.ModEntities;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Spawns geodes on geode_spawn markers when a player starts the minigame and removes them at the finish line.
 */
@Mod.EventBusSubscriber(modid = "do_not_join")
public final class RedLightGreenLightGeodeEvent {
    /**
     * Boolean key written into each spawned geode's persistent data; it is what tells geodes from
     * this minigame apart from other crimson geodes.
     */
    private static final String MINIGAME_GEODE_TAG = "DoNotJoin_RedLightGreenLightGeode";
    /**
     * A 100-tick cooldown (5 seconds at 20 ticks per second) stops a player standing on START from
     * rescanning every tick; finishes use 20 ticks.
     */
    private static final int START_COOLDOWN_TICKS = 100;
    private static final int FINISH_COOLDOWN_TICKS = 20;
    private static final int GEODE_SPAWN_SEARCH_RADIUS = 96;
    private static final int GEODE_SPAWN_VERTICAL_RADIUS = 32;
    /**
     * Added on every side of the player's bounding box when sweeping for tagged geodes at the
     * finish.
     */
    private static final double DESPAWN_SEARCH_RADIUS = 160.0;

    /**
     * Game tick from which each player may trigger again; a missing entry reads as 0, so a
     * player's first trigger always passes.
     */
    private static final Map<UUID, Long> nextStartTick = new HashMap<>();
    private static final Map<UUID, Long> nextFinishTick = new HashMap<>();
    /**
     * UUIDs of geodes spawned here, grouped by dimension key; pruned of dead entries on each start
     * and emptied for the dimension on each finish.
     */
    private static final Map<ResourceKey<Level>, Set<UUID>> spawnedGeodes = new HashMap<>();

    private RedLightGreenLightGeodeEvent() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the server is handled, so each player is checked once per tick and
        // the client never spawns entities.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Both checks run every tick, so a player touching both kinds of block in one tick
        // triggers start before finish.
        if (isTouchingBlock(player, ModBlocks.START.get())) {
            startRedLightGreenLight(level, player);
        }

        if (isTouchingBlock(player, ModBlocks.FINISH_LINE.get())) {
            finishRedLightGreenLight(level, player);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // The clicked position, not the player's feet, must hold the START block.
        if (!level.m_8055_(event.getPos()).m_60713_(ModBlocks.START.get())) {
            return;
        }

        startRedLightGreenLight(level, player);
        // Reports the interaction as handled; the event itself is not cancelled.
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    private static void startRedLightGreenLight(ServerLevel level, ServerPlayer player) {
        long gameTime = level.m_46467_();
        UUID playerId = player.m_20148_();
        // Example: a start at game time 1000 stores 1100, so triggers from 1000 to 1099 return
        // here and one at 1100 passes.
        if (nextStartTick.getOrDefault(playerId, 0L) > gameTime) {
            return;
        }

        nextStartTick.put(playerId, gameTime + START_COOLDOWN_TICKS);
        // Pruning before spawning keeps ids of geodes that no longer exist from piling up in the
        // set.
        cleanupSpawnedGeodeIds(level);
        for (BlockPos marker : findGeodeSpawnBlocks(level, player.m_20183_())) {
            spawnGeodeOnMarker(level, marker);
        }
    }

    private static void finishRedLightGreenLight(ServerLevel level, ServerPlayer player) {
        long gameTime = level.m_46467_();
        UUID playerId = player.m_20148_();
        if (nextFinishTick.getOrDefault(playerId, 0L) > gameTime) {
            return;
        }

        nextFinishTick.put(playerId, gameTime + FINISH_COOLDOWN_TICKS);
        despawnSpawnedGeodes(level, player);
    }

    private static boolean isTouchingBlock(Player player, Block block) {
        BlockPos feet = player.m_20183_();
        Level level = player.m_9236_();
        // True when the block is at the player's feet position or the one below, so standing in
        // the block's space or on top of it both count.
        return level.m_8055_(feet).m_60713_(block)
                || level.m_8055_(feet.m_7495_()).m_60713_(block);
    }

    private static Set<BlockPos> findGeodeSpawnBlocks(ServerLevel level, BlockPos center) {
        Set<BlockPos> markers = new HashSet<>();
        BlockPos min = center.m_7918_(-GEODE_SPAWN_SEARCH_RADIUS, -GEODE_SPAWN_VERTICAL_RADIUS, -GEODE_SPAWN_SEARCH_RADIUS);
        BlockPos max = center.m_7918_(GEODE_SPAWN_SEARCH_RADIUS, GEODE_SPAWN_VERTICAL_RADIUS, GEODE_SPAWN_SEARCH_RADIUS);
        // Checks every position in the box, 193 × 65 × 193 ≈ 2.4 million block lookups per start.
        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            if (!level.m_8055_(pos).m_60713_(ModBlocks.GEODE_SPAWN.get())) {
                continue;
            }
            // The iterated position is reused between steps, so each hit is stored as an immutable
            // copy.
            markers.add(pos.m_7949_());
        }
        return markers;
    }

    private static void spawnGeodeOnMarker(ServerLevel level, BlockPos marker) {
        BlockPos spawnPos = marker.m_7494_();
        // Skips a marker that already has a tagged geode within 3 blocks horizontally and 6
        // vertically, so repeated starts do not stack geodes.
        if (hasMarkedGeodeNear(level, spawnPos)) {
            return;
        }

        CrimsonGeodeEntity geode = ModEntities.CRIMSON_GEODE.get().m_20615_(level);
        // If the entity type yields no instance, this marker is skipped.
        if (geode == null) {
            return;
        }

        geode.getPersistentData().m_128379_(MINIGAME_GEODE_TAG, true);
        // Centres the geode horizontally on the block above the marker, at its bottom face, with
        // zero yaw and pitch.
        geode.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, 0.0F, 0.0F);
        level.m_7967_(geode);
        // Recorded by dimension key so a finish in the same dimension can reach it by UUID even
        // beyond the sweep radius.
        spawnedGeodes.computeIfAbsent(level.m_46472_(), ignored -> new HashSet<>()).add(geode.m_20148_());
    }

    private static boolean hasMarkedGeodeNear(ServerLevel level, BlockPos spawnPos) {
        AABB searchBox = new AABB(spawnPos).m_82377_(3.0, 6.0, 3.0);
        for (CrimsonGeodeEntity geode : level.m_45976_(CrimsonGeodeEntity.class, searchBox)) {
            if (isMinigameGeode(geode)) {
                return true;
            }
        }
        return false;
    }

    private static void despawnSpawnedGeodes(ServerLevel level, ServerPlayer player) {
        Set<UUID> geodeIds = spawnedGeodes.get(level.m_46472_());
        if (geodeIds != null) {
            Iterator<UUID> iterator = geodeIds.iterator();
            while (iterator.hasNext()) {
                UUID geodeId = iterator.next();
                Entity entity = level.m_8791_(geodeId);
                // The id is dropped even when no entity is found, so a geode not loaded right now
                // is never removed by this loop.
                iterator.remove();
                if (entity instanceof CrimsonGeodeEntity geode && isMinigameGeode(geode)) {
                    geode.m_146870_();
                }
            }
        }

        // Second pass catches tagged geodes near the player that are not in the set, such as ones
        // loaded from saved data, whose tag persists while the static set does not.
        AABB searchBox = player.m_20191_().m_82400_(DESPAWN_SEARCH_RADIUS);
        for (CrimsonGeodeEntity geode : level.m_45976_(CrimsonGeodeEntity.class, searchBox)) {
            if (isMinigameGeode(geode)) {
                geode.m_146870_();
            }
        }
    }

    private static void cleanupSpawnedGeodeIds(ServerLevel level) {
        Set<UUID> geodeIds = spawnedGeodes.get(level.m_46472_());
        if (geodeIds == null) {
            return;
        }

        geodeIds.removeIf(id -> {
            Entity entity = level.m_8791_(id);
            // Keeps only ids that still resolve to a crimson geode that is not removed; unloaded,
            // missing or removed ones are dropped.
            return !(entity instanceof CrimsonGeodeEntity geode) || geode.m_213877_();
        });
    }

    private static boolean isMinigameGeode(CrimsonGeodeEntity geode) {
        // Entities without the key read as false.
        return geode.getPersistentData().m_128471_(MINIGAME_GEODE_TAG);
    }
}
