/*
 * Periodically spawns either a ZeroEntity or an OldEntity near players in the do_not_join:city
 * dimension. At the END phase of each server level tick, onLevelTick keeps only that dimension and
 * game times divisible by 200. It then checks each player who passes HorrorTargeting.isNoticeable
 * and has no ZeroEntity within 128 blocks, rolls a 10% chance, and on success calls
 * trySpawnEntity. That method samples up to 20 surface points on a 30–60 block ring and spawns one
 * entity at the first open, collision-free spot.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.entity.HorrorTargeting;
import com.example.donotjoin.entity.OldEntity;
import com.example.donotjoin.entity.ZeroEntity;
import com.example.donotjoin.registry.ModEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ZeroSpawnTickEvent {

    private static final ResourceKey<Level> CITY = ResourceKey.create(Registries.DIMENSION,
            new ResourceLocation("do_not_join", "city"));

    private static final int CHECK_INTERVAL = 200; // every 10 seconds (20 ticks/sec)
    private static final float SPAWN_CHANCE = 0.1f; // 10% chance each check
    private static final int MIN_DISTANCE = 30;
    private static final int MAX_DISTANCE = 60;
    private static final double ZERO_CHECK_RANGE = 128.0;

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // LevelTickEvent fires in both START and END phases, so filtering to END runs the check
        // once per tick; the ServerLevel test skips client levels.
        if (event.phase != TickEvent.Phase.END)
            return;
        if (!(event.level instanceof ServerLevel level))
            return;
        if (!level.dimension().equals(CITY))
            return;

        // Only run every CHECK_INTERVAL ticks
        if (level.getGameTime() % CHECK_INTERVAL != 0)
            return;

        for (ServerPlayer player : level.players()) {
            if (!HorrorTargeting.isNoticeable(player)) {
                continue;
            }

            // Check if any Zero is already nearby (128 block safety zone)
            List<ZeroEntity> nearbyZeros = level.getEntitiesOfClass(
                    ZeroEntity.class,
                    player.getBoundingBox().inflate(ZERO_CHECK_RANGE));

            // Only ZeroEntity counts here, so an OldEntity nearby does not block another spawn;
            // the search box is the player's bounding box grown 128 blocks on every axis.
            if (!nearbyZeros.isEmpty())
                continue;

            // Roll 10% chance
            if (level.random.nextFloat() >= SPAWN_CHANCE)
                continue;

            // Spawn at 30-60 blocks from player
            trySpawnEntity(level, player);
        }
    }

    /**
     * Gives up without spawning after 20 rejected samples; a null from create ends the whole call
     * rather than just one attempt.
     */
    private static void trySpawnEntity(ServerLevel level, ServerPlayer player) {
        for (int attempt = 0; attempt < 20; attempt++) {
            double angle = level.random.nextDouble() * Math.PI * 2;
            // nextInt(31) yields 0..30, so distance spans 30..60 inclusive.
            int distance = MIN_DISTANCE + level.random.nextInt(MAX_DISTANCE - MIN_DISTANCE + 1);
            // The int cast truncates toward zero: cos = -0.5 with distance 31 gives -15.5, which
            // becomes an offset of -15.
            int x = player.getBlockX() + (int) (Math.cos(angle) * distance);
            int z = player.getBlockZ() + (int) (Math.sin(angle) * distance);
            // The heightmap gives the Y just above the highest motion-blocking non-leaf block in
            // that column, so the candidate sits on the surface.
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

            BlockPos spawnPos = new BlockPos(x, y, z);

            // Requires a non-air block underneath and two air blocks for the body; any failure
            // moves on to the next attempt.
            if (level.getBlockState(spawnPos.below()).isAir())
                continue;
            if (!level.getBlockState(spawnPos).isAir())
                continue;
            if (!level.getBlockState(spawnPos.above()).isAir())
                continue;

            // Fair coin choice between the two entity types; both branches behave the same apart
            // from the type created.
            boolean spawnZero = level.random.nextBoolean();

            if (spawnZero) {
                ZeroEntity zero = ModEntities.ZERO.get().create(level);
                if (zero == null)
                    return;
                zero.moveTo(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5,
                        level.random.nextFloat() * 360F, 0F);

                // The entity is placed at the block center with a random yaw. If its hitbox
                // overlaps blocks it is discarded and the loop samples again; otherwise it joins
                // the world and the method returns.
                if (!level.noCollision(zero)) {
                    zero.discard();
                } else {
                    level.addFreshEntity(zero);
                    return;
                }
            } else {
                OldEntity old = ModEntities.OLD.get().create(level);
                if (old == null)
                    return;
                old.moveTo(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5,
                        level.random.nextFloat() * 360F, 0F);

                if (!level.noCollision(old)) {
                    old.discard();
                } else {
                    level.addFreshEntity(old);
                    return;
                }
            }
        }
    }
}
