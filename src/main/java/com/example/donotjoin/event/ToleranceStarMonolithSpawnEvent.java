/*
 * Spawns star monoliths near players in the tolerance dimension. Every 700 game ticks each
 * noticeable player in turn gets a 45% roll and, if no monolith is already within 96 blocks, one
 * is spawned 30 to 46 blocks away on open ground, facing that player and given them as its target;
 * the loop ends after the first success. spawnNearPlayer is public and rechecks dimension and
 * noticeability, so direct calls skip only the roll and the count.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.entity.HorrorTargeting;
import com.example.donotjoin.entity.StarMonolithEntity;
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
public final class ToleranceStarMonolithSpawnEvent {
    private static final int CHECK_INTERVAL_TICKS = 700;
    /**
     * With a limit of one, any live monolith within 96 blocks of a player keeps another from
     * spawning for them.
     */
    private static final int MAX_NEAR_PLAYER = 1;
    private static final double MIN_SPAWN_DISTANCE = 30.0;
    private static final double MAX_SPAWN_DISTANCE = 46.0;

    private ToleranceStarMonolithSpawnEvent() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
            return;
        }
        if (level.m_46472_() != ModDimensions.TOLERANCE || level.m_46467_() % CHECK_INTERVAL_TICKS != 0L) {
            return;
        }

        for (ServerPlayer player : level.m_6907_()) {
            if (!HorrorTargeting.isNoticeable(player)) {
                continue;
            }
            // About a 45% chance per noticeable player per check.
            if (level.f_46441_.m_188501_() > 0.45F) {
                continue;
            }
            if (countNearbyMonoliths(level, player) >= MAX_NEAR_PLAYER) {
                continue;
            }
            if (spawnNearPlayer(level, player)) {
                break;
            }
        }
    }

    public static boolean spawnNearPlayer(ServerLevel level, ServerPlayer player) {
        if (level.m_46472_() != ModDimensions.TOLERANCE || !HorrorTargeting.isNoticeable(player)) {
            return false;
        }

        BlockPos spawnPos = findSpawnPosition(level, player);
        if (spawnPos == null) {
            return false;
        }

        StarMonolithEntity entity = ModEntities.STAR_MONOLITH.get().m_20615_(level);
        if (entity == null) {
            return false;
        }

        Vec3 spawnCenter = Vec3.m_82539_(spawnPos);
        // The target is set before the entity is added to the level.
        entity.setTargetPlayer(player);
        entity.m_7678_(spawnCenter.f_82479_, spawnPos.m_123342_(), spawnCenter.f_82481_, yawToward(spawnCenter, player.m_20182_()), 0.0F);
        level.m_7967_(entity);
        return true;
    }

    private static int countNearbyMonoliths(ServerLevel level, ServerPlayer player) {
        // Inflates the player's box by 96 blocks on every side; the player is excluded and removed
        // entities are skipped.
        AABB searchBox = player.m_20191_().m_82400_(96.0);
        int count = 0;
        for (Entity entity : level.m_45933_(player, searchBox)) {
            if (entity instanceof StarMonolithEntity && !entity.m_213877_()) {
                count++;
            }
        }
        return count;
    }

    private static BlockPos findSpawnPosition(ServerLevel level, ServerPlayer player) {
        // Up to 32 random points on a ring around the player; with no cover preference, the first
        // standable spot wins.
        for (int attempt = 0; attempt < 32; attempt++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
            // Example: a roll of 0.25 gives 30 + 0.25 × 16 = 34 blocks.
            double distance = MIN_SPAWN_DISTANCE + level.f_46441_.m_188500_() * (MAX_SPAWN_DISTANCE - MIN_SPAWN_DISTANCE);
            double x = player.m_20185_() + Math.cos(angle) * distance;
            double z = player.m_20189_() + Math.sin(angle) * distance;
            int blockX = Mth.m_14107_(x);
            int blockZ = Mth.m_14107_(z);
            int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, blockX, blockZ);

            // Tries 11 heights from 4 above the heightmap surface down to 6 below, highest first.
            for (int yOffset = 4; yOffset >= -6; yOffset--) {
                BlockPos feet = new BlockPos(blockX, surfaceY + yOffset, blockZ);
                if (canStandAt(level, feet)) {
                    return feet;
                }
            }
        }
        return null;
    }

    private static boolean canStandAt(ServerLevel level, BlockPos feet) {
        if (level.m_8055_(feet.m_7495_()).m_60812_(level, feet.m_7495_()).m_83281_()) {
            return false;
        }
        // Needs empty collision at the feet and the six blocks above, seven in all, after the
        // solid floor check.
        for (int height = 0; height <= 6; height++) {
            BlockPos check = feet.m_6630_(height);
            if (!level.m_8055_(check).m_60812_(level, check).m_83281_()) {
                return false;
            }
        }
        return true;
    }

    private static float yawToward(Vec3 from, Vec3 to) {
        double dx = to.f_82479_ - from.f_82479_;
        double dz = to.f_82481_ - from.f_82481_;
        // The direction to the player as a yaw, computed the same way as for snow souls.
        return (float) (Mth.m_14136_(dz, dx) * 180.0 / Math.PI) - 90.0F;
    }
}
