/*
 * Moves a server player between dimensions when the player is inside this block, and its empty
 * collision shape lets the player walk into it. The in-block handler picks a target level and asks
 * getSpawn for a position. It snaps that position onto ground unless the target is CORAL_DEPTHS,
 * then teleports the player and runs arrival effects. A portal outside its destination sends the
 * player there using a per-dimension search. A portal inside its destination sends the player back
 * to their respawn dimension near their respawn point. A null level or spawn at any step cancels
 * the move.
 */
package com.example.donotjoin.block;

import com.example.donotjoin.event.PortalFallDamageProtectionEvent;
import com.example.donotjoin.registry.ModBlocks;
import com.example.donotjoin.registry.ModDimensions;
import com.example.donotjoin.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DimensionPortalBlock extends Block {
    /**
     * Target level key; it also sets the direction of travel, since a portal standing in this same
     * level leads to the player's respawn dimension instead.
     */
    private final ResourceKey<Level> destination;

    public DimensionPortalBlock(ResourceKey<Level> destination) {
        // Properties are copied from Blocks.f_50058_, then every state gets light level 7. The
        // strength is hardness -1, which the game treats as unbreakable, with 3600000 explosion
        // resistance.
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50058_)
                .m_60955_()
                .m_60953_(state -> 7)
                .m_60913_(-1.0F, 3600000.0F));
        this.destination = destination;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Client-side calls and non-player entities return early, so only the server moves
        // players.
        if (level.f_46443_ || !(entity instanceof ServerPlayer player)) {
            return;
        }

        if (player.m_287157_() > 0) {
            return;
        }

        // A null level here, or a null spawn below, ends the handler with the player left in
        // place.
        ServerLevel destinationLevel = getDestinationLevel(level, player);
        if (destinationLevel == null) {
            return;
        }

        BlockPos spawn = getSpawn(player, level, destinationLevel);
        if (spawn == null) {
            return;
        }

        // CORAL_DEPTHS keeps the spot found above a fluid by findWaterSurfaceSpawn. For every
        // other target the spot is moved onto solid ground by findGroundSpawn, which returns its
        // input when it finds nothing better.
        if (!destinationLevel.m_46472_().equals(ModDimensions.CORAL_DEPTHS)) {
            BlockPos groundedSpawn = findGroundSpawn(destinationLevel, spawn);
            if (groundedSpawn != null) {
                spawn = groundedSpawn;
            }
        }

        // Arrival effects run after the move, when the player is already in destinationLevel.
        teleportPlayer(player, destinationLevel, spawn);
        handleDimensionArrival(player, destinationLevel);
    }

    /**
     * Outbound, the destination key is looked up and may give null. Inbound, when already in the
     * destination, the player's respawn dimension is used, falling back to the overworld when that
     * level is not found. Example: a CITY portal placed in the overworld yields CITY, and the same
     * portal placed inside CITY yields the respawn dimension.
     */
    private ServerLevel getDestinationLevel(Level currentLevel, ServerPlayer player) {
        ResourceKey<Level> target = currentLevel.m_46472_().equals(destination)
                ? player.m_8963_()
                : destination;

        ServerLevel targetLevel = player.f_8924_.m_129880_(target);

        if (targetLevel == null && currentLevel.m_46472_().equals(destination)) {
            targetLevel = player.f_8924_.m_129783_();
        }

        return targetLevel;
    }

    /**
     * Going home searches the surface within 48 rings of the respawn point; going out uses the
     * destination's own layout rule.
     */
    private BlockPos getSpawn(ServerPlayer player, Level currentLevel, ServerLevel destinationLevel) {
        if (currentLevel.m_46472_().equals(destination)) {
            return findSurfaceSpawn(destinationLevel, getRespawnPoint(player, destinationLevel), 48, 0);
        }

        return getDimensionSpawn(destinationLevel);
    }

    /**
     * Uses the player's own respawn position when set, else the level's shared spawn position.
     */
    private BlockPos getRespawnPoint(ServerPlayer player, ServerLevel level) {
        BlockPos respawn = player.m_8961_();
        return respawn != null ? respawn : level.m_220360_();
    }

    /**
     * A START block within 256 rings of the origin overrides every rule below. Otherwise the
     * dimension key selects a search with its own center, height rule and radius, and an unmatched
     * dimension gets a 64-ring surface search around (0, 64, 0). With no START block present, all
     * rings out to 256 are scanned before any rule is reached.
     */
    private BlockPos getDimensionSpawn(ServerLevel level) {
        BlockPos startBlockSpawn = findStartBlockSpawn(level);
        if (startBlockSpawn != null) {
            return startBlockSpawn;
        }

        ResourceKey<Level> dim = level.m_46472_();

        // Block-floor searches return null when no floor block matches, which cancels the
        // teleport.
        if (dim.equals(ModDimensions.PARTY_PALACE)) {
            return findFeetAboveBlock(level, new BlockPos(16, 0, 16), Blocks.f_50099_, 256);
        }

        if (dim.equals(ModDimensions.HELL_BRIDGES)) {
            return findFeetAboveBlock(level, new BlockPos(0, 0, 0), Blocks.f_50712_, 160);
        }

        if (dim.equals(ModDimensions.FAMILY_HOUSE)) {
            return findFeetAboveBlock(level, new BlockPos(16, 2, 16), Blocks.f_50705_, 96);
        }

        if (dim.equals(ModDimensions.CHRIST_HOUSE)) {
            // Fixed-height searches keep y constant and return the center unchecked when no ring
            // holds a safe spot.
            return findFixedYSpawn(level, new BlockPos(16, 2, 16), 2, 0, 96);
        }

        if (dim.equals(ModDimensions.THE_SHACK)) {
            return findFixedYSpawn(level, new BlockPos(8, 2, 8), 2, 0, 32);
        }

        if (dim.equals(ModDimensions.BASEMENT)) {
            // minDistance 32 skips the inner rings, so the spawn lies at least 32 blocks from (0,
            // 0) along x or z.
            return findFixedYSpawn(level, new BlockPos(0, 2, 0), 2, 32, 96);
        }

        // These three dimensions use fixed positions with no safety check.
        if (dim.equals(ModDimensions.FLESH_DREAMS)) {
            return new BlockPos(8, 2, 2);
        }

        if (dim.equals(ModDimensions.PATTERNS)) {
            return new BlockPos(8, 101, 8);
        }

        if (dim.equals(ModDimensions.ENDLESS_MINE)) {
            return new BlockPos(0, 40, 0);
        }

        if (dim.equals(ModDimensions.ENTAMAPHOBIA)) {
            return findFixedYSpawn(level, new BlockPos(0, 2, 0), 2, 0, 64);
        }

        if (dim.equals(ModDimensions.CLAUSTROPHOBIA)) {
            return findFixedYSpawn(level, new BlockPos(8, 2, 8), 2, 0, 32);
        }

        if (dim.equals(ModDimensions.PRISON)) {
            return findFixedYSpawn(level, new BlockPos(16, 9, 16), 9, 24, 72);
        }

        if (dim.equals(ModDimensions.THE_SEWERS)) {
            // Rings 64 to 180 with a 48-block portal exclusion; if none qualifies, the search
            // restarts 96 blocks along x.
            return findFixedYSpawnAwayFromPortal(level, new BlockPos(16, 9, 16), 9, 64, 180, 48);
        }

        if (dim.equals(ModDimensions.FACILITY)) {
            return findFixedYSpawn(level, new BlockPos(16, 66, 16), 66, 0, 48);
        }

        if (dim.equals(ModDimensions.CORAL_DEPTHS)) {
            // Only the center's x and z matter to the fluid search, and its fallback height is 70.
            return findWaterSurfaceSpawn(level, new BlockPos(0, -26, 0), 64);
        }

        if (dim.equals(ModDimensions.THE_COPY) || dim.equals(ModDimensions.GRASSLANDS)) {
            return findGrassSpawn(level, new BlockPos(0, 80, 0), 256);
        }

        if (dim.equals(ModDimensions.FORMER_GRASSLANDS)) {
            // The argument order here is maxDistance then minDistance, giving rings 64 to 180.
            return findSurfaceSpawnAwayFromPortal(level, new BlockPos(16, 70, 16), 180, 64, 48);
        }

        if (dim.equals(ModDimensions.CITY)) {
            return findSurfaceSpawn(level, new BlockPos(0, 64, 0), 96, 0);
        }

        if (dim.equals(ModDimensions.MEGALOPHOBIA)) {
            // minDistance 64 keeps the spawn at least 64 blocks out from (16, 16).
            return findSurfaceSpawn(level, new BlockPos(16, 64, 16), 192, 64);
        }

        if (dim.equals(ModDimensions.TOLERANCE)) {
            return findSurfaceSpawn(level, new BlockPos(0, 80, 0), 128, 0);
        }

        if (dim.equals(ModDimensions.TURBULENT)) {
            return findSurfaceSpawn(level, new BlockPos(0, 80, 0), 128, 0);
        }

        return findSurfaceSpawn(level, new BlockPos(0, 64, 0), 64, 0);
    }

    private void teleportPlayer(ServerPlayer player, ServerLevel destinationLevel, BlockPos spawn) {
        player.m_20091_();

        // Loads the destination chunk first. >> 4 gives chunk coordinates and floors negatives, so
        // x -1 maps to chunk -1, where division by 16 would give 0.
        destinationLevel.m_6325_(spawn.m_123341_() >> 4, spawn.m_123343_() >> 4);

        // Motion and fall distance are cleared and protection requested before the move, so
        // nothing carried from the old level applies on arrival.
        player.m_20334_(0.0, 0.0, 0.0);
        player.f_19789_ = 0.0F;
        PortalFallDamageProtectionEvent.protect(player);
        // Lands at the block center (+0.5) and 0.05 above the feet block's base, keeping the
        // current yaw and pitch.
        player.m_8999_(
                destinationLevel,
                spawn.m_123341_() + 0.5,
                spawn.m_123342_() + 0.05,
                spawn.m_123343_() + 0.5,
                player.m_146908_(),
                player.m_146909_()
        );
        // The same resets repeat after the move, so the values also hold in the new level.
        PortalFallDamageProtectionEvent.protect(player);
        player.m_20334_(0.0, 0.0, 0.0);
        player.f_19789_ = 0.0F;
        player.m_20091_();
    }

    /**
     * Only CHRIST_HOUSE has arrival effects: the Bloodlust counter in persistent data resets to 0,
     * a dark red title shows, and a sound plays to the player.
     */
    private void handleDimensionArrival(ServerPlayer player, ServerLevel destinationLevel) {
        if (!destinationLevel.m_46472_().equals(ModDimensions.CHRIST_HOUSE)) {
            return;
        }

        player.getPersistentData().m_128405_("DoNotJoinBloodlustFound", 0);

        // Timings go out before the text: 10 ticks fade in, 60 ticks shown, 20 ticks fade out.
        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 60, 20));
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
                Component.m_237113_("Find 5 Bloodlusts").m_130940_(ChatFormatting.DARK_RED)
        ));
        player.m_6330_(ModSounds.PIANO_SWEEP.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private BlockPos findStartBlockSpawn(ServerLevel level) {
        return findFeetAboveBlock(level, new BlockPos(0, 0, 0), ModBlocks.START.get(), 256);
    }

    /**
     * Scans rings outward up to radius and climbs each column from the minimum build height. The
     * first floorBlock with two clear blocks above and no portal within 8 wins, so nearer rings
     * come first and the lowest match in a column wins. Returns null when nothing matches; every
     * visited chunk is loaded.
     */
    private BlockPos findFeetAboveBlock(ServerLevel level, BlockPos center, Block floorBlock, int radius) {
        for (int searchRadius = 0; searchRadius <= radius; searchRadius++) {
            for (int x = -searchRadius; x <= searchRadius; x++) {
                for (int z = -searchRadius; z <= searchRadius; z++) {
                    // Only the ring's border is visited: radius 0 is the center, radius 1 its 8
                    // neighbours, radius 2 the next 16 cells.
                    if (Math.abs(x) != searchRadius && Math.abs(z) != searchRadius) {
                        continue;
                    }

                    int realX = center.m_123341_() + x;
                    int realZ = center.m_123343_() + z;
                    level.m_6325_(realX >> 4, realZ >> 4);

                    // Stopping below max - 2 keeps the head block, at floor + 2, inside the build
                    // height.
                    for (int y = level.m_141937_(); y < level.m_151558_() - 2; y++) {
                        BlockPos floor = new BlockPos(realX, y, realZ);

                        if (!level.m_8055_(floor).m_60713_(floorBlock)) {
                            continue;
                        }

                        BlockPos feet = floor.m_7494_();

                        if (isClear(level, feet)
                                && isClear(level, feet.m_7494_())
                                && !hasPortalNearby(level, feet, 8)) {
                            return feet;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Keeps wantedFeet if it is already valid. Otherwise it scans rings out to 64 and, per column,
     * tries offsets 0 to 320 above and then below the wanted height, so with wanted y 70 the order
     * is 70, 71, 69, 72, 68. It never returns null and falls back to wantedFeet.
     */
    private BlockPos findGroundSpawn(ServerLevel level, BlockPos wantedFeet) {
        if (isGroundSpawn(level, wantedFeet)) {
            return wantedFeet;
        }

        int minY = level.m_141937_() + 1;
        int maxY = level.m_151558_() - 2;

        for (int radius = 0; radius <= 64; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.abs(x) != radius && Math.abs(z) != radius) {
                        continue;
                    }

                    int realX = wantedFeet.m_123341_() + x;
                    int realZ = wantedFeet.m_123343_() + z;
                    level.m_6325_(realX >> 4, realZ >> 4);

                    for (int offset = 0; offset <= 320; offset++) {
                        int upY = wantedFeet.m_123342_() + offset;

                        if (upY <= maxY) {
                            BlockPos upFeet = new BlockPos(realX, upY, realZ);

                            if (isGroundSpawn(level, upFeet)) {
                                return upFeet;
                            }
                        }

                        int downY = wantedFeet.m_123342_() - offset;

                        // Offset 0 was already tried upward, and a feet height under minY would
                        // put the floor below the world.
                        if (offset == 0 || downY < minY) {
                            continue;
                        }

                        BlockPos downFeet = new BlockPos(realX, downY, realZ);

                        if (isGroundSpawn(level, downFeet)) {
                            return downFeet;
                        }
                    }
                }
            }
        }

        return wantedFeet;
    }

    /**
     * Uses fixed height y and rings from minDistance to maxDistance with a 6-block portal
     * exclusion; the center's own y is not used in the search.
     */
    private BlockPos findFixedYSpawn(ServerLevel level, BlockPos center, int y, int minDistance, int maxDistance) {
        for (int radius = Math.max(0, minDistance); radius <= maxDistance; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.abs(x) != radius && Math.abs(z) != radius) {
                        continue;
                    }

                    BlockPos feet = new BlockPos(
                            center.m_123341_() + x,
                            y,
                            center.m_123343_() + z
                    );

                    if (isSafeFeet(level, feet, 6)) {
                        return feet;
                    }
                }
            }
        }

        return center;
    }

    /**
     * Works like findFixedYSpawn with a caller-set portal radius and no clamp on minDistance. On
     * failure it retries 96 blocks along x with rings 0 to 64 and a 6-block exclusion.
     */
    private BlockPos findFixedYSpawnAwayFromPortal(
            ServerLevel level,
            BlockPos center,
            int y,
            int minDistance,
            int maxDistance,
            int portalRadius
    ) {
        for (int radius = minDistance; radius <= maxDistance; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.abs(x) != radius && Math.abs(z) != radius) {
                        continue;
                    }

                    BlockPos feet = new BlockPos(
                            center.m_123341_() + x,
                            y,
                            center.m_123343_() + z
                    );

                    if (isSafeFeet(level, feet, portalRadius)) {
                        return feet;
                    }
                }
            }
        }

        return findFixedYSpawn(level, center.m_7918_(96, 0, 0), y, 0, 64);
    }

    /**
     * Surface search that skips rings below minDistance and excludes portals within portalRadius.
     * On failure it reruns findSurfaceSpawn from ring 0 to maxDistance with a 6-block exclusion.
     */
    private BlockPos findSurfaceSpawnAwayFromPortal(
            ServerLevel level,
            BlockPos center,
            int maxDistance,
            int minDistance,
            int portalRadius
    ) {
        for (int radius = minDistance; radius <= maxDistance; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.abs(x) != radius && Math.abs(z) != radius) {
                        continue;
                    }

                    BlockPos feet = findSurfaceFeet(level, center.m_123341_() + x, center.m_123343_() + z);

                    if (feet != null && isSafeFeet(level, feet, portalRadius)) {
                        return feet;
                    }
                }
            }
        }

        return findSurfaceSpawn(level, center, maxDistance, 0);
    }

    /**
     * Each column is read top-down by findSurfaceFeet, so the highest ground spot in the nearest
     * ring wins, subject to a 6-block portal exclusion. Returns center unverified when nothing
     * qualifies.
     */
    private BlockPos findSurfaceSpawn(ServerLevel level, BlockPos center, int maxDistance, int minDistance) {
        for (int radius = Math.max(0, minDistance); radius <= maxDistance; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.abs(x) != radius && Math.abs(z) != radius) {
                        continue;
                    }

                    BlockPos feet = findSurfaceFeet(level, center.m_123341_() + x, center.m_123343_() + z);

                    if (feet != null && isSafeFeet(level, feet, 6)) {
                        return feet;
                    }
                }
            }
        }

        return center;
    }

    /**
     * Loads the column's chunk and descends from floor height max - 3, so the first hit is the
     * topmost spot whose head block, max - 1, still fits. Returns null when the column has none.
     */
    private BlockPos findSurfaceFeet(ServerLevel level, int x, int z) {
        level.m_6325_(x >> 4, z >> 4);

        for (int y = level.m_151558_() - 3; y >= level.m_141937_(); y--) {
            BlockPos floor = new BlockPos(x, y, z);
            BlockPos feet = floor.m_7494_();

            if (isGroundSpawn(level, feet)) {
                return feet;
            }
        }

        return null;
    }

    /**
     * Grass floors come first; if there are none, the general surface search runs over the same
     * radius.
     */
    private BlockPos findGrassSpawn(ServerLevel level, BlockPos center, int radius) {
        BlockPos grassFeet = findFeetAboveBlock(level, center, Blocks.f_50440_, radius);

        return grassFeet != null ? grassFeet : findSurfaceSpawn(level, center, radius, 0);
    }

    /**
     * Per column, descends to the highest block holding any fluid that has two clear blocks above
     * and no portal within 8. The fallback is height 70 at the center's x and z.
     */
    private BlockPos findWaterSurfaceSpawn(ServerLevel level, BlockPos center, int radius) {
        for (int searchRadius = 0; searchRadius <= radius; searchRadius++) {
            for (int x = -searchRadius; x <= searchRadius; x++) {
                for (int z = -searchRadius; z <= searchRadius; z++) {
                    if (Math.abs(x) != searchRadius && Math.abs(z) != searchRadius) {
                        continue;
                    }

                    int realX = center.m_123341_() + x;
                    int realZ = center.m_123343_() + z;
                    level.m_6325_(realX >> 4, realZ >> 4);

                    for (int y = level.m_151558_() - 3; y >= level.m_141937_() + 1; y--) {
                        BlockPos water = new BlockPos(realX, y, realZ);
                        BlockPos feet = water.m_7494_();

                        if (!level.m_6425_(water).m_76178_()
                                && isClear(level, feet)
                                && isClear(level, feet.m_7494_())
                                && !hasPortalNearby(level, feet, 8)) {
                            return feet;
                        }
                    }
                }
            }
        }

        return new BlockPos(center.m_123341_(), 70, center.m_123343_());
    }

    /**
     * A spot needs clear feet and head, a dry floor with a sturdy top face, and a floor that is
     * none of six excluded blocks.
     */
    private boolean isGroundSpawn(ServerLevel level, BlockPos feet) {
        BlockPos floor = feet.m_7495_();

        return isClear(level, feet)
                && isClear(level, feet.m_7494_())
                && isSolidFloor(level, floor)
                && !level.m_8055_(floor).m_60713_(Blocks.f_49991_)
                && !level.m_8055_(floor).m_60713_(Blocks.f_50083_)
                && !level.m_8055_(floor).m_60713_(Blocks.f_50084_)
                && !level.m_8055_(floor).m_60713_(Blocks.f_50450_)
                && !level.m_8055_(floor).m_60713_(Blocks.f_50128_)
                && !level.m_8055_(floor).m_60713_(Blocks.f_152499_);
    }

    private boolean isSafeFeet(ServerLevel level, BlockPos feet, int portalRadius) {
        return isGroundSpawn(level, feet) && !hasPortalNearby(level, feet, portalRadius);
    }

    /**
     * Clear means air with no fluid, so any non-air block or water at feet or head rejects a spot.
     */
    private boolean isClear(ServerLevel level, BlockPos pos) {
        return level.m_8055_(pos).m_60795_()
                && level.m_6425_(pos).m_76178_();
    }

    private boolean isSolidFloor(ServerLevel level, BlockPos pos) {
        return level.m_8055_(pos).m_60783_(level, pos, Direction.UP)
                && level.m_6425_(pos).m_76178_();
    }

    /**
     * Checks every block in an inclusive box reaching radius horizontally and 6 vertically; radius
     * 8 gives 17 x 13 x 17 = 3757 blocks. Any DimensionPortalBlock instance counts, subclasses
     * included.
     */
    private boolean hasPortalNearby(ServerLevel level, BlockPos center, int radius) {
        for (BlockPos check : BlockPos.m_121940_(
                center.m_7918_(-radius, -6, -radius),
                center.m_7918_(radius, 6, radius)
        )) {
            if (level.m_8055_(check).m_60734_() instanceof DimensionPortalBlock) {
                return true;
            }
        }

        return false;
    }
}
