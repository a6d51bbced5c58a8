/*
 * Moves a player in HELL_BRIDGES to WORLD_OF_HELL once they fall 8 blocks below the value from
 * that level's m_141937_. findWorldOfHellSpawn searches square rings outward from (0,62,0), and
 * within each column goes up and down from y 62. If nothing passes isGroundSpawn, it builds a
 * floor and clears two cells at the fixed point. teleportToWorldOfHell resets motion and f_19789_
 * and calls PortalFallDamageProtectionEvent.protect both before and after the move.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.registry.ModDimensions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public final class HellBridgesVoidTeleportEvent {

    /**
     * If m_141937_ returns -64, the trigger is y -72, and a player at or below it is moved.
     */
    private static final int VOID_TRIGGER_OFFSET = 8;
    /**
     * Radius 96 covers a 193×193 square, up to 37249 columns, each with its chunk requested before
     * it is checked.
     */
    private static final int SPAWN_SEARCH_RADIUS = 96;
    /**
     * Each column is tested at most 32 blocks above and below the preferred y, clamped to the
     * level's bounds.
     */
    private static final int SPAWN_VERTICAL_SEARCH = 32;

    /**
     * This is both the search centre and the point that prepareFallbackSpawn builds at.
     */
    private static final BlockPos WORLD_OF_HELL_SPAWN = new BlockPos(0, 62, 0);

    private HellBridgesVoidTeleportEvent() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        ServerLevel level = player.m_284548_();
        if (!level.m_46472_().equals(ModDimensions.HELL_BRIDGES)) return;

        int triggerY = level.m_141937_() - VOID_TRIGGER_OFFSET;

        if (player.m_20186_() > triggerY) return;

        ServerLevel destination = player.f_8924_.m_129880_(ModDimensions.WORLD_OF_HELL);
        // There is no teleport when the server has no level for WORLD_OF_HELL.
        if (destination == null) return;

        BlockPos destinationPos = findWorldOfHellSpawn(destination);

        teleportToWorldOfHell(player, destination, destinationPos);
    }

    private static BlockPos findWorldOfHellSpawn(ServerLevel destination) {
        BlockPos fixedSafePos = findNearestSafeFeet(destination, WORLD_OF_HELL_SPAWN);

        if (fixedSafePos != null) {
            return fixedSafePos;
        }

        return prepareFallbackSpawn(destination);
    }

    private static BlockPos findNearestSafeFeet(ServerLevel destination, BlockPos center) {
        // Search outward ring by ring so the closest safe column wins.
        for (int radius = 0; radius <= SPAWN_SEARCH_RADIUS; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Only cells on the ring's border are visited: radius 0 gives the centre
                    // alone, radius 1 gives its 8 neighbours, and no column is tested twice.
                    if (Math.abs(dx) != radius && Math.abs(dz) != radius) {
                        continue;
                    }

                    int x = center.m_123341_() + dx;
                    int z = center.m_123343_() + dz;

                    // >> 4 floors toward negative infinity, so block x -1 maps to chunk -1 and not
                    // 0.
                    destination.m_6325_(x >> 4, z >> 4);

                    BlockPos safePos = findSafeFeetInColumn(destination, x, z, center.m_123342_());

                    if (safePos != null) {
                        return safePos;
                    }
                }
            }
        }

        return null;
    }

    private static BlockPos findSafeFeetInColumn(
            ServerLevel destination,
            int x,
            int z,
            int preferredY
    ) {
        // The bounds keep the floor below minY and the head cell above maxY inside the range given
        // by m_141937_ and m_151558_.
        int minY = Math.max(destination.m_141937_() + 1, preferredY - SPAWN_VERTICAL_SEARCH);
        int maxY = Math.min(destination.m_151558_() - 2, preferredY + SPAWN_VERTICAL_SEARCH);

        // Heights alternate around the preferred y; for 62 the order is 62, 63, 61, 64, 60, and so
        // on, so at equal distance the higher spot wins.
        for (int offset = 0; offset <= SPAWN_VERTICAL_SEARCH; offset++) {
            int upY = preferredY + offset;

            if (upY <= maxY) {
                BlockPos upFeet = new BlockPos(x, upY, z);

                if (isGroundSpawn(destination, upFeet)) {
                    return upFeet;
                }
            }

            int downY = preferredY - offset;

            // offset 0 skips the downward test so the preferred y is not checked twice.
            if (offset != 0 && downY >= minY) {
                BlockPos downFeet = new BlockPos(x, downY, z);

                if (isGroundSpawn(destination, downFeet)) {
                    return downFeet;
                }
            }
        }

        return null;
    }

    /**
     * Loads chunk (0,0), writes one block state to (0,61,0) and another to (0,62,0) and (0,63,0).
     * It returns the fixed point without checking it.
     */
    private static BlockPos prepareFallbackSpawn(ServerLevel destination) {
        destination.m_6325_(
                WORLD_OF_HELL_SPAWN.m_123341_() >> 4,
                WORLD_OF_HELL_SPAWN.m_123343_() >> 4
        );

        BlockPos floor = WORLD_OF_HELL_SPAWN.m_7495_();

        destination.m_46597_(floor, Blocks.f_50134_.m_49966_());
        destination.m_46597_(WORLD_OF_HELL_SPAWN, Blocks.f_50016_.m_49966_());
        destination.m_46597_(WORLD_OF_HELL_SPAWN.m_7494_(), Blocks.f_50016_.m_49966_());

        return WORLD_OF_HELL_SPAWN;
    }

    private static void teleportToWorldOfHell(
            ServerPlayer player,
            ServerLevel destination,
            BlockPos destinationPos
    ) {
        player.m_20091_();

        destination.m_6325_(
                destinationPos.m_123341_() >> 4,
                destinationPos.m_123343_() >> 4
        );

        // Velocity and f_19789_ are cleared and protect is called on both sides of m_8999_, so
        // values set during the move are reset again on arrival.
        player.m_20334_(0.0, 0.0, 0.0);
        player.f_19789_ = 0.0F;

        PortalFallDamageProtectionEvent.protect(player);

        // +0.5 centres the player in the column and +0.05 lifts them slightly above the floor.
        player.m_8999_(
                destination,
                destinationPos.m_123341_() + 0.5,
                destinationPos.m_123342_() + 0.05,
                destinationPos.m_123343_() + 0.5,
                player.m_146908_(),
                player.m_146909_()
        );

        PortalFallDamageProtectionEvent.protect(player);

        player.m_20334_(0.0, 0.0, 0.0);
        player.f_19789_ = 0.0F;
        player.m_20091_();
    }

    /**
     * The feet and head cells must pass isClear. The floor must pass m_60783_ for its upward face
     * and hold no fluid, and must not be any of the six listed blocks.
     */
    private static boolean isGroundSpawn(ServerLevel level, BlockPos feet) {
        BlockPos floor = feet.m_7495_();

        return isClear(level, feet)
                && isClear(level, feet.m_7494_())
                && level.m_8055_(floor).m_60783_(
                level,
                floor,
                Direction.UP)
                && level.m_6425_(floor).m_76178_()
                && !level.m_8055_(floor).m_60713_(Blocks.f_49991_)
                && !level.m_8055_(floor).m_60713_(Blocks.f_50083_)
                && !level.m_8055_(floor).m_60713_(Blocks.f_50084_)
                && !level.m_8055_(floor).m_60713_(Blocks.f_50450_)
                && !level.m_8055_(floor).m_60713_(Blocks.f_50128_)
                && !level.m_8055_(floor).m_60713_(Blocks.f_152499_);
    }

    /**
     * A cell is clear only when its block state passes m_60795_ and its fluid state is empty.
     */
    private static boolean isClear(ServerLevel level, BlockPos pos) {
        return level.m_8055_(pos).m_60795_()
                && level.m_6425_(pos).m_76178_();
    }
}
