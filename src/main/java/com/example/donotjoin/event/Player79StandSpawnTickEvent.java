/*
 * In three mod dimensions, each level checks every 900 game ticks and rolls, per noticeable
 * player, to place a stand entity 22 to 42 blocks away, facing that player. Players who already
 * have a stand or form entity within 96 blocks are skipped, and the loop returns after the first
 * success, so a check spawns at most one entity per level. spawnNearPlayer is public and checks
 * the dimension and noticeability itself, so it can also be called directly. The spot search
 * prefers standable cells near the player's height and falls back to the surface.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.entity.HorrorTargeting;
import com.example.donotjoin.entity.Player79FormEntity;
import com.example.donotjoin.entity.Player79StandEntity;
import com.example.donotjoin.registry.ModDimensions;
import com.example.donotjoin.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public final class Player79StandSpawnTickEvent {
    /**
     * 20 * 45 = 900 ticks; the modulo on game time fires at 0, 900, 1800 and so on.
     */
    private static final int CHECK_INTERVAL_TICKS = 20 * 45;
    /**
     * With a cap of 1, a single live stand or form entity near a player skips that player.
     */
    private static final int MAX_NEAR_PLAYER = 1;
    private static final double MIN_SPAWN_DISTANCE = 22.0D;
    private static final double MAX_SPAWN_DISTANCE = 42.0D;
    private static final double NEARBY_SEARCH_RADIUS = 96.0D;

    private Player79StandSpawnTickEvent() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
            return;
        }
        if (!isSpawnDimension(level) || level.m_46467_() % CHECK_INTERVAL_TICKS != 0L) {
            return;
        }

        for (ServerPlayer player : level.m_6907_()) {
            if (!HorrorTargeting.isNoticeable(player)) {
                continue;
            }
            if (countNearbyPlayer79(level, player) >= MAX_NEAR_PLAYER) {
                continue;
            }
            // A roll above the dimension's chance skips the player; in HELL_BRIDGES about 42% of
            // rolls go on.
            if (level.f_46441_.m_188501_() > spawnChance(level)) {
                continue;
            }
            if (spawnNearPlayer(level, player)) {
                return;
            }
        }
    }

    /**
     * Returns true only once the entity has been added. It returns false for a wrong dimension, a
     * player who isn't noticeable, no spot found, or entity creation returning null.
     */
    public static boolean spawnNearPlayer(ServerLevel level, ServerPlayer player) {
        if (!isSpawnDimension(level) || !HorrorTargeting.isNoticeable(player)) {
            return false;
        }

        BlockPos spawnPos = findSpawnPosition(level, player);
        if (spawnPos == null) {
            return false;
        }

        Player79StandEntity stand = ModEntities.PLAYER79_STAND.get().m_20615_(level);
        if (stand == null) {
            return false;
        }

        Vec3 spawnCenter = Vec3.m_82539_(spawnPos);
        stand.m_7678_(spawnCenter.f_82479_, spawnPos.m_123342_(), spawnCenter.f_82481_, yawToward(spawnCenter, player.m_20182_()), 0.0F);
        level.m_7967_(stand);
        return true;
    }

    private static boolean isSpawnDimension(ServerLevel level) {
        return level.m_46472_() == ModDimensions.TOLERANCE
                || level.m_46472_() == ModDimensions.WORLD_OF_HELL
                || level.m_46472_() == ModDimensions.HELL_BRIDGES;
    }

    private static float spawnChance(ServerLevel level) {
        if (level.m_46472_() == ModDimensions.HELL_BRIDGES) {
            return 0.42F;
        }
        if (level.m_46472_() == ModDimensions.WORLD_OF_HELL) {
            return 0.34F;
        }
        // The default, reached by TOLERANCE.
        return 0.28F;
    }

    private static int countNearbyPlayer79(ServerLevel level, ServerPlayer player) {
        // The player's bounding box grown by 96 blocks on every side; entities already marked
        // removed are not counted.
        AABB searchBox = player.m_20191_().m_82400_(NEARBY_SEARCH_RADIUS);
        int count = 0;
        for (Entity entity : level.m_45933_(player, searchBox)) {
            if (entity instanceof Player79StandEntity || entity instanceof Player79FormEntity) {
                if (!entity.m_213877_()) {
                    count++;
                }
            }
        }
        return count;
    }

    private static BlockPos findSpawnPosition(ServerLevel level, ServerPlayer player) {
        BlockPos fallback = null;
        // Up to 64 random points on a ring, with a uniform angle and a distance uniform between 22
        // and 42. The first point with a standable cell near the player's height wins. The surface
        // is searched only until one fallback is found, so the fallback comes from the earliest
        // point whose surface search succeeds.
        for (int attempt = 0; attempt < 64; attempt++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
            double distance = MIN_SPAWN_DISTANCE + level.f_46441_.m_188500_() * (MAX_SPAWN_DISTANCE - MIN_SPAWN_DISTANCE);
            int x = Mth.m_14107_(player.m_20185_() + Math.cos(angle) * distance);
            int z = Mth.m_14107_(player.m_20189_() + Math.sin(angle) * distance);

            BlockPos nearPlayerY = findSafeFeetNearY(level, x, z, player.m_146904_());
            if (nearPlayerY != null) {
                return nearPlayerY;
            }

            if (fallback == null) {
                fallback = findSafeSurface(level, x, z);
            }
        }
        return fallback;
    }

    private static BlockPos findSafeFeetNearY(ServerLevel level, int x, int z, int preferredY) {
        // Gets the chunk at chunk coordinates x >> 4, z >> 4 before any block in the column is
        // read.
        level.m_6325_(x >> 4, z >> 4);
        // The window runs from 24 below to 18 above the player's block y, clamped so there is a
        // block below and a head cell inside the world. Scanning downward returns the highest
        // standable cell; a player at y 64 gives a scan from 82 down to 40.
        int minY = Math.max(level.m_141937_() + 1, preferredY - 24);
        int maxY = Math.min(level.m_151558_() - 2, preferredY + 18);
        for (int y = maxY; y >= minY; y--) {
            BlockPos feet = new BlockPos(x, y, z);
            if (canStandAt(level, feet)) {
                return feet;
            }
        }
        return null;
    }

    private static BlockPos findSafeSurface(ServerLevel level, int x, int z) {
        level.m_6325_(x >> 4, z >> 4);
        // Starts from the heightmap top, ignoring leaves, and tries from 4 above down to 8 below
        // it.
        int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        for (int yOffset = 4; yOffset >= -8; yOffset--) {
            BlockPos feet = new BlockPos(x, surfaceY + yOffset, z);
            if (canStandAt(level, feet)) {
                return feet;
            }
        }
        return null;
    }

    private static boolean canStandAt(ServerLevel level, BlockPos feet) {
        return !level.m_8055_(feet.m_7495_()).m_60812_(level, feet.m_7495_()).m_83281_()
                && level.m_8055_(feet).m_60812_(level, feet).m_83281_()
                && level.m_8055_(feet.m_7494_()).m_60812_(level, feet.m_7494_()).m_83281_();
    }

    private static float yawToward(Vec3 from, Vec3 to) {
        double dx = to.f_82479_ - from.f_82479_;
        double dz = to.f_82481_ - from.f_82481_;
        return (float) (Mth.m_14136_(dz, dx) * 180.0D / Math.PI) - 90.0F;
    }
}
