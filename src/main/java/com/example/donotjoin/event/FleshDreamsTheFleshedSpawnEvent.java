/*
 * Spawns a TheFleshedEntity just in front of a player in the FLESH_DREAMS dimension, and makes
 * every Fleshed that joins a server level play its jumpscare. onLevelTick runs at the END phase on
 * server levels of that dimension, and only when the m_46467_ counter is a multiple of 600. It
 * then walks the players, filtering by HorrorTargeting.isNoticeable, a 30% roll and a cap on
 * Fleshed already nearby, and spawns for at most one player per check. spawnInFrontOfPlayer gets a
 * spot from findSpawnPosition, which tests candidates with canAppearAt, and turns the entity with
 * yawToward before adding it.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.entity.HorrorTargeting;
import com.example.donotjoin.entity.TheFleshedEntity;
import com.example.donotjoin.registry.ModDimensions;
import com.example.donotjoin.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public final class FleshDreamsTheFleshedSpawnEvent {

    /**
     * With 20 ticks per second this is one attempt every 30 seconds, because the check needs an
     * exact multiple of 600.
     */
    private static final int CHECK_INTERVAL_TICKS = 600;

    /**
     * A player is skipped once countNearbyFleshed reaches this, so with 1 a single Fleshed in
     * range already blocks a new one.
     */
    private static final int MAX_NEAR_PLAYER = 1;

    /**
     * This is the first forward distance tried, and also the distance used when no candidate
     * passes canAppearAt.
     */
    private static final double SPAWN_DISTANCE = 2.45;
    /**
     * This amount is added on every side of the player's box, so the search spans about 36 blocks
     * plus the box's own width along each axis.
     */
    private static final double NEARBY_SEARCH_RADIUS = 18.0;

    private FleshDreamsTheFleshedSpawnEvent() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;

        if (level.m_46472_() != ModDimensions.FLESH_DREAMS) return;

        if (level.m_46467_() % CHECK_INTERVAL_TICKS != 0L) return;

        for (ServerPlayer player : level.m_6907_()) {
            if (!HorrorTargeting.isNoticeable(player)) continue;

            // Each eligible player has a 30% chance per check: any random float above 0.30 skips
            // them.
            if (level.f_46441_.m_188501_() > 0.30F) continue;

            if (countNearbyFleshed(level, player) >= MAX_NEAR_PLAYER) continue;

            // The loop stops after the first success, so one check adds at most one Fleshed; a
            // failed spawn moves on to the next player.
            if (spawnInFrontOfPlayer(level, player)) {

                break;
            }
        }
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel)) return;

        if (!(event.getEntity() instanceof TheFleshedEntity fleshed)) return;

        // 48.0 is the range passed to snapJumpscareAtNearestPlayer.
        fleshed.snapJumpscareAtNearestPlayer(48.0);
    }

    /**
     * The dimension and isNoticeable checks are repeated here because this method is public and
     * does not depend on onLevelTick's filtering. It returns true only after the entity has been
     * added.
     */
    public static boolean spawnInFrontOfPlayer(ServerLevel level, ServerPlayer player) {
        if (level.m_46472_() != ModDimensions.FLESH_DREAMS) return false;
        if (!HorrorTargeting.isNoticeable(player)) return false;

        TheFleshedEntity entity = ModEntities.THE_FLESHED.get().m_20615_(level);
        // A null result means no entity was created; returning false lets the tick loop try the
        // next player.
        if (entity == null) return false;

        Vec3 spawnPos = findSpawnPosition(level, player);

        entity.setTargetPlayer(player);

        entity.m_7678_(
                spawnPos.f_82479_,
                spawnPos.f_82480_,
                spawnPos.f_82481_,
                yawToward(spawnPos, player.m_20182_()),
                0.0F
        );

        // The entity is placed and turned before m_7967_, and snapJumpscareAtPlayer runs only
        // after that call.
        entity.facePlayerImmediately(player);

        level.m_7967_(entity);

        entity.snapJumpscareAtPlayer(player);
        return true;
    }

    /**
     * Counts the TheFleshedEntity results for the grown box that fail the m_213877_ test; the
     * player is passed as the first argument of m_45933_.
     */
    private static int countNearbyFleshed(ServerLevel level, ServerPlayer player) {
        AABB searchBox = player.m_20191_().m_82400_(NEARBY_SEARCH_RADIUS);
        int count = 0;

        for (Entity entity : level.m_45933_(player, searchBox)) {
            if (entity instanceof TheFleshedEntity && !entity.m_213877_()) {
                count++;
            }
        }

        return count;
    }

    private static Vec3 findSpawnPosition(ServerLevel level, ServerPlayer player) {
        Vec3 look = player.m_20154_();
        Vec3 forward = new Vec3(look.f_82479_, 0.0, look.f_82481_);

        // Looking straight up or down leaves no horizontal direction, so fall back to the yaw.
        if (forward.m_82556_() < 0.0001) {
            // 0.017453292 is π/180, so the yaw is turned from degrees into radians and gives the
            // direction (-sin yaw, 0, cos yaw).
            float yaw = player.m_146908_() * 0.017453292F;
            forward = new Vec3(-Mth.m_14031_(yaw), 0.0, Mth.m_14089_(yaw));
        }

        // Normalising makes the distances below count in blocks, whatever the pitch.
        forward = forward.m_82541_();

        // The closest-to-preferred distance comes first. With 4 distances, 3 side offsets and 4
        // height offsets, up to 48 candidates are tried in that nested order.
        double[] distances = new double[]{
                SPAWN_DISTANCE,
                3.15,
                1.85,
                3.85
        };

        double[] sideOffsets = new double[]{0.0, 0.65, -0.65};
        int[] yOffsets = new int[]{0, 1, -1, 2};

        for (double distance : distances) {
            for (double sideOffset : sideOffsets) {
                for (int yOffset : yOffsets) {
                    // (-z, 0, x) is forward turned 90° in the horizontal plane; for forward
                    // (0,0,1) and offset 0.65 this gives (-0.65, 0, 0).
                    Vec3 side = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_).m_82490_(sideOffset);
                    Vec3 candidate = player.m_20182_()
                            .m_82549_(forward.m_82490_(distance))
                            .m_82549_(side)
                            .m_82520_(0.0, yOffset, 0.0);

                    BlockPos feet = BlockPos.m_274561_(candidate.f_82479_, candidate.f_82480_, candidate.f_82481_);

                    if (canAppearAt(level, feet)) {
                        // The result is centred on the block column, with feet at the block's
                        // bottom.
                        return new Vec3(
                                feet.m_123341_() + 0.5,
                                feet.m_123342_(),
                                feet.m_123343_() + 0.5
                        );
                    }
                }
            }
        }

        // This fallback is not checked by canAppearAt and is not snapped to a block centre.
        return player.m_20182_().m_82549_(forward.m_82490_(SPAWN_DISTANCE));
    }

    /**
     * The floor's shape from m_60812_ must fail m_83281_, while the feet cell and the two cells
     * above it must all pass it. That is a three-block-tall gap over a solid floor.
     */
    private static boolean canAppearAt(ServerLevel level, BlockPos feet) {
        BlockState floor = level.m_8055_(feet.m_7495_());

        if (floor.m_60812_(level, feet.m_7495_()).m_83281_()) {
            return false;
        }

        for (int height = 0; height <= 2; height++) {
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

        // atan2 gives the direction in degrees from +x, and subtracting 90 matches the yaw
        // convention used above. A target straight toward +z gives dx 0, dz 1, atan2 90° and yaw
        // 0.
        return (float) (Mth.m_14136_(dz, dx) * 180.0 / Math.PI) - 90.0F;
    }
}
