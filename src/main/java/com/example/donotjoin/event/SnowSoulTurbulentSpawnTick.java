/*
 * Spawns snow souls near players in the turbulent dimension. Every 600 game ticks each noticeable
 * player in turn gets a 40% roll, and if they have fewer than two snow souls within 96 blocks a
 * spawn is tried for them; the loop ends after the first success, so one check adds at most one.
 * The spawn point lies 18 to 42 blocks from the player, preferably just past a cover block on the
 * side away from the player, else the first open surface found. spawnNearPlayer is public and
 * repeats the dimension and noticeability checks, so it can also be called directly without the
 * roll or the count limit.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.entity.HorrorTargeting;
import com.example.donotjoin.entity.SnowSoulEntity;
import com.example.donotjoin.registry.ModDimensions;
import com.example.donotjoin.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Turbulent: periodically spawns snow souls near players, preferring spots behind building cover.
 */
@Mod.EventBusSubscriber(modid = "do_not_join")
public final class SnowSoulTurbulentSpawnTick {
    private static final int CHECK_INTERVAL_TICKS = 600;
    private static final int MAX_NEAR_PLAYER = 2;
    private static final double MIN_SPAWN_DISTANCE = 18.0;
    private static final double MAX_SPAWN_DISTANCE = 42.0;
    private static final double NEARBY_SEARCH_RADIUS = 96.0;

    private SnowSoulTurbulentSpawnTick() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
            return;
        }
        if (level.m_46472_() != ModDimensions.TURBULENT) {
            return;
        }
        // Game time is the same for every player, so this gate lets the whole loop run once per
        // 600 ticks, 30 seconds at 20 ticks per second.
        if (level.m_46467_() % CHECK_INTERVAL_TICKS != 0L) {
            return;
        }

        for (ServerPlayer player : level.m_6907_()) {
            if (!HorrorTargeting.isNoticeable(player)) {
                continue;
            }
            // nextFloat is in [0, 1), so skipping values above 0.40 leaves about a 40% chance per
            // player per check.
            if (level.f_46441_.m_188501_() > 0.40F) {
                continue;
            }
            if (countNearbySnowSouls(level, player) >= MAX_NEAR_PLAYER) {
                continue;
            }
            // A failed spawn moves on to the next player; a success ends the check.
            if (spawnNearPlayer(level, player)) {
                break;
            }
        }
    }

    public static boolean spawnNearPlayer(ServerLevel level, ServerPlayer player) {
        if (level.m_46472_() != ModDimensions.TURBULENT || !HorrorTargeting.isNoticeable(player)) {
            return false;
        }

        BlockPos spawnPos = findSpawnPosition(level, player);
        if (spawnPos == null) {
            return false;
        }

        SnowSoulEntity snowSoul = ModEntities.SNOW_SOUL.get().m_20615_(level);
        if (snowSoul == null) {
            return false;
        }

        Vec3 spawnCenter = Vec3.m_82539_(spawnPos);
        // Places the entity at the bottom centre of the chosen block, turned toward the player,
        // with zero pitch.
        snowSoul.m_7678_(spawnCenter.f_82479_, spawnPos.m_123342_(), spawnCenter.f_82481_, yawToward(spawnCenter, player.m_20182_()), 0.0F);
        level.m_7967_(snowSoul);
        return true;
    }

    private static int countNearbySnowSouls(ServerLevel level, ServerPlayer player) {
        AABB searchBox = player.m_20191_().m_82400_(NEARBY_SEARCH_RADIUS);
        int count = 0;
        // Counts snow souls in the box other than the player, skipping ones already removed.
        for (Entity entity : level.m_45933_(player, searchBox)) {
            if (entity instanceof SnowSoulEntity && !entity.m_213877_()) {
                count++;
            }
        }
        return count;
    }

    private static BlockPos findSpawnPosition(ServerLevel level, ServerPlayer player) {
        BlockPos fallback = null;
        // Up to 64 random tries; the first covered spot wins, and only the first open surface
        // found is kept as fallback, so later tries look only for cover.
        for (int attempt = 0; attempt < 64; attempt++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
            // Example: a roll of 0.5 gives 18 + 0.5 × 24 = 30 blocks from the player.
            double distance = MIN_SPAWN_DISTANCE + level.f_46441_.m_188500_() * (MAX_SPAWN_DISTANCE - MIN_SPAWN_DISTANCE);
            double x = player.m_20185_() + Math.cos(angle) * distance;
            double z = player.m_20189_() + Math.sin(angle) * distance;

            // Looks in the 7×7 columns around the sampled point for a cover block.
            BlockPos buildingBlock = findNearbyBuildingBlock(level, Mth.m_14107_(x), Mth.m_14107_(z));
            if (buildingBlock != null) {
                BlockPos covered = findBehindBuildingPosition(level, player, buildingBlock);
                if (covered != null) {
                    return covered;
                }
            }
            if (fallback == null) {
                fallback = findSafeSurface(level, x, z);
            }
        }
        return fallback;
    }

    private static BlockPos findNearbyBuildingBlock(ServerLevel level, int centerX, int centerZ) {
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                int x = centerX + dx;
                int z = centerZ + dz;
                int topY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                int minY = Math.max(level.m_141937_(), topY - 80);
                // Scans each column from 8 above its heightmap top down to 80 below it, clamped to
                // the world's lowest build height; the first cover block found in any column is
                // returned.
                for (int y = topY + 8; y >= minY; y--) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (isBuildingCoverBlock(level.m_8055_(pos))) {
                        return pos;
                    }
                }
            }
        }
        return null;
    }

    private static BlockPos findBehindBuildingPosition(ServerLevel level, ServerPlayer player, BlockPos buildingBlock) {
        Vec3 buildingCenter = Vec3.m_82512_(buildingBlock);
        Vec3 awayFromPlayer = buildingCenter.m_82546_(player.m_20182_());
        Vec3 horizontal = new Vec3(awayFromPlayer.f_82479_, 0.0, awayFromPlayer.f_82481_);
        // A cover block straight above or below the player gives no horizontal direction to step
        // along.
        if (horizontal.m_82556_() < 0.0001) {
            return null;
        }

        Vec3 away = horizontal.m_82541_();
        // Steps 2 to 5 blocks past the cover block's centre along the player-to-block direction,
        // so the spawn lands on the far side of the cover.
        for (int distance = 2; distance <= 5; distance++) {
            BlockPos feet = findSafeSurface(level, buildingCenter.f_82479_ + away.f_82479_ * distance, buildingCenter.f_82481_ + away.f_82481_ * distance);
            if (feet != null) {
                return feet;
            }
        }
        return null;
    }

    private static BlockPos findSafeSurface(ServerLevel level, double x, double z) {
        int blockX = Mth.m_14107_(x);
        int blockZ = Mth.m_14107_(z);
        int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, blockX, blockZ);
        // Tries 13 heights from 4 above the heightmap surface to 8 below, highest first, and takes
        // the first that passes.
        for (int yOffset = 4; yOffset >= -8; yOffset--) {
            BlockPos feet = new BlockPos(blockX, surfaceY + yOffset, blockZ);
            if (canStandAt(level, feet)) {
                return feet;
            }
        }
        return null;
    }

    private static boolean canStandAt(ServerLevel level, BlockPos feet) {
        BlockState floor = level.m_8055_(feet.m_7495_());
        // The block below the feet must have some collision shape, and the feet and head blocks
        // none, so a two-block-tall space is clear.
        if (floor.m_60812_(level, feet.m_7495_()).m_83281_()) {
            return false;
        }
        return level.m_8055_(feet).m_60812_(level, feet).m_83281_()
                && level.m_8055_(feet.m_7494_()).m_60812_(level, feet.m_7494_()).m_83281_();
    }

    private static boolean isBuildingCoverBlock(BlockState state) {
        // Only these seven block types count as cover.
        return state.m_60713_(Blocks.f_50652_)
                || state.m_60713_(Blocks.f_50409_)
                || state.m_60713_(Blocks.f_50274_)
                || state.m_60713_(Blocks.f_50224_)
                || state.m_60713_(Blocks.f_50411_)
                || state.m_60713_(Blocks.f_50618_)
                || state.m_60713_(Blocks.f_50087_);
    }


    private static float yawToward(Vec3 from, Vec3 to) {
        double dx = to.f_82479_ - from.f_82479_;
        double dz = to.f_82481_ - from.f_82481_;
        // Turns the direction to the player into a yaw: a player due +Z gives atan2(1, 0) = 90°,
        // minus 90 gives yaw 0.
        return (float) (Mth.m_14136_(dz, dx) * 180.0 / Math.PI) - 90.0F;
    }
}
