/*
 * Generates snowy rolling terrain with tall spruce trees and grid-spaced template structures,
 * driven only by block and chunk coordinates and never by the world seed. Chunk filling runs on
 * the supplied executor: each column is stacked from terrainHeight, then a chunk-seeded random
 * plants trees, skipping any whose canopy box would reach a padded structure footprint. Structures
 * are placed later through m_213609_, which rebuilds the same placement the tree check computed,
 * so both stages agree without sharing any state. The height and column queries answer straight
 * from terrainHeight, matching the blocks fillColumn writes.
 */
package com.example.donotjoin.worldgen;

import com.mojang.serialization.Codec;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * World bounds are fixed at y 0 to 255 by the overrides near the end, and canPlace and placeSpruce
 * read those bounds through the override methods rather than the constants.
 */
public class ToleranceChunkGenerator extends ChunkGenerator {
    /**
     * Only the biome source is round-tripped, under the key biome_source; every other setting
     * comes from the constants below.
     */
    public static final Codec<ToleranceChunkGenerator> CODEC = BiomeSource.f_47888_
            .fieldOf("biome_source")
            .xmap(ToleranceChunkGenerator::new, generator -> generator.f_62137_)
            .codec();

    private static final int MIN_Y = 0;
    private static final int WORLD_HEIGHT = 256;
    /**
     * terrainHeight offsets this by at most 11 either way, so surfaces fall within 61 to 83.
     */
    private static final int BASE_HEIGHT = 72;

    /**
     * Structures sit only in chunks whose x and z are both multiples of 4, giving one candidate
     * per 4 by 4 chunk region.
     */
    private static final int STRUCTURE_SPACING_CHUNKS = 4;
    /**
     * Per-region chance of the cabin instead of the small structure, drawn as the first value in
     * getStructurePlacement.
     */
    private static final float CABIN_CHANCE = 0.05f;

    /**
     * Half-width of the box wouldTouchStructure tests around a trunk; it equals the largest
     * leaf-disc radius placeSpruce uses.
     */
    private static final int TREE_MAX_HORIZONTAL_RADIUS = 4;
    /**
     * Extra blocks added around each structure footprint in that test, so a canopy cannot end
     * right against a structure.
     */
    private static final int TREE_STRUCTURE_CLEARANCE = 1;

    /**
     * Chunk that gets the entrance instead of a random structure; getStructurePlacement also
     * passes these same values as the entrance's block corner.
     */
    private static final int TURBULENT_ENTRANCE_CHUNK_X = 0;
    private static final int TURBULENT_ENTRANCE_CHUNK_Z = 0;
    private static final int TURBULENT_ENTRANCE_WIDTH = 5;
    private static final int TURBULENT_ENTRANCE_DEPTH = 5;

    /**
     * Footprints in blocks; they size the foundation, the base-height search and the tree
     * clearance box.
     */
    private static final int CABIN_WIDTH = 17;
    private static final int CABIN_DEPTH = 16;
    private static final int SMALL_STRUCTURE_WIDTH = 4;
    private static final int SMALL_STRUCTURE_DEPTH = 4;

    private static final ResourceLocation TURBULENT_ENTRANCE =
            new ResourceLocation("do_not_join", "turbulententrance");
    private static final ResourceLocation TOLERANCE_CABIN =
            new ResourceLocation("do_not_join", "tolerancecabin");
    private static final ResourceLocation TOLERANCE_STRUCTURE =
            new ResourceLocation("do_not_join", "tolerancestructure1");

    private static final BlockState STONE = Blocks.f_50069_.m_49966_();
    private static final BlockState DIRT = Blocks.f_50493_.m_49966_();
    private static final BlockState SNOW_BLOCK = Blocks.f_50127_.m_49966_();
    private static final BlockState SPRUCE_LOG = Blocks.f_50000_.m_49966_();
    private static final BlockState SPRUCE_LEAVES = Blocks.f_50051_.m_49966_()
            .m_61124_(LeavesBlock.f_54419_, true)
            .m_61124_(LeavesBlock.f_54418_, 1);

    public ToleranceChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    /**
     * An empty stream of structure sets is passed, so no registered structures come through this
     * state; the grid structures are placed by m_213609_ instead.
     */
    @Override
    public ChunkGeneratorStructureState m_255169_(
            HolderLookup<StructureSet> structures,
            RandomState randomState,
            long seed
    ) {
        return ChunkGeneratorStructureState.m_255343_(
                randomState,
                seed,
                f_62137_,
                Stream.empty()
        );
    }

    /**
     * Terrain for all 256 columns is written before the trees so logs and leaves land on top of
     * it, and the two worldgen heightmap types are handed to Heightmap.m_64256_ only after every
     * block is in place.
     */
    @Override
    public CompletableFuture<ChunkAccess> m_213974_(
            Executor executor,
            Blender blender,
            RandomState randomState,
            StructureManager structureManager,
            ChunkAccess chunk
    ) {
        return CompletableFuture.supplyAsync(() -> {
            ChunkPos chunkPos = chunk.m_7697_();

            for (int localX = 0; localX < 16; localX++) {
                for (int localZ = 0; localZ < 16; localZ++) {
                    // Local offsets become world coordinates because terrainHeight works in world
                    // space, which keeps surfaces continuous across chunk borders.
                    int worldX = chunkPos.m_45604_() + localX;
                    int worldZ = chunkPos.m_45605_() + localZ;
                    int surfaceY = terrainHeight(worldX, worldZ);

                    fillColumn(chunk, localX, localZ, surfaceY);
                }
            }

            placeTallSpruceForest(chunk, chunkPos);
            Heightmap.m_64256_(chunk, EnumSet.of(
                    Heightmap.Types.WORLD_SURFACE_WG,
                    Heightmap.Types.OCEAN_FLOOR_WG
            ));

            return chunk;
        }, executor);
    }

    /**
     * Writes y 0 up to surfaceY inclusive: snow on top, four dirt layers, stone beneath. With
     * surfaceY 77 that is snow at 77, dirt at 73 to 76 and stone at 0 to 72.
     */
    private void fillColumn(ChunkAccess chunk, int localX, int localZ, int surfaceY) {
        for (int y = MIN_Y; y <= surfaceY; y++) {
            BlockState state;
            if (y == surfaceY) {
                state = SNOW_BLOCK;
            } else if (y > surfaceY - 5) {
                state = DIRT;
            } else {
                state = STONE;
            }

            chunk.m_6978_(new BlockPos(localX, y, localZ), state, false);
        }
    }

    private void placeTallSpruceForest(ChunkAccess chunk, ChunkPos chunkPos) {
        // Seeding from chunk coordinates alone makes the forest identical every time this chunk is
        // generated, in any world.
        RandomSource random = RandomSource.m_216335_(treeSeed(chunkPos));
        // Between 7 and 10 tree attempts per chunk.
        int trees = 7 + random.m_188503_(4);

        for (int i = 0; i < trees; i++) {
            // Trunks stay within local 4 to 11, so a wide trunk reaches 12; canopy cells past the
            // chunk edge are dropped by canPlace.
            int localX = 4 + random.m_188503_(8);
            int localZ = 4 + random.m_188503_(8);
            int worldX = chunkPos.m_45604_() + localX;
            int worldZ = chunkPos.m_45605_() + localZ;
            int surfaceY = terrainHeight(worldX, worldZ);
            // Every value for a tree is drawn before the structure check, so a skipped tree does
            // not shift the draws of later trees. Trunks are 34 to 61 blocks tall and about 28
            // percent are 2 by 2.
            int trunkHeight = 34 + random.m_188503_(28);
            boolean wideTrunk = random.m_188501_() < 0.28f;

            if (wouldTouchStructure(chunkPos, worldX, worldZ, wideTrunk)) {
                continue;
            }

            // The trunk starts one block above the snow surface.
            placeSpruce(chunk, localX, localZ, surfaceY + 1, trunkHeight, wideTrunk);
        }
    }

    private void placeSpruce(ChunkAccess chunk, int baseX, int baseZ, int baseY, int trunkHeight, boolean wideTrunk) {
        // With the overrides below this cap is 0 + 256 - 4 = 252, leaving room for the canopy
        // layers above the trunk before canPlace rejects y 256.
        int topY = Math.min(m_142062_() + m_6331_() - 4, baseY + trunkHeight);

        for (int y = baseY; y <= topY; y++) {
            placeLog(chunk, baseX, y, baseZ);
            // A wide trunk fills the 2 by 2 square toward positive x and z.
            if (wideTrunk) {
                placeLog(chunk, baseX + 1, y, baseZ);
                placeLog(chunk, baseX, y, baseZ + 1);
                placeLog(chunk, baseX + 1, y, baseZ + 1);
            }
        }

        // Canopy narrows toward the top, with every third layer widened for a layered look
        int leafStart = Math.max(baseY + 12, topY - 14);
        // Leaves run from 14 below the trunk top, never lower than 12 above its base, up to 3
        // above the top. Radius is half the distance to the highest layer, capped at 4: with topY
        // 100, y 103 gets 0, y 102 gets 0 bumped to 1 because 102 is a multiple of 3, and y 95 and
        // below get 4.
        for (int y = leafStart; y <= topY + 3; y++) {
            int distanceFromTop = topY + 3 - y;
            int radius = Math.max(0, Math.min(TREE_MAX_HORIZONTAL_RADIUS, distanceFromTop / 2));
            if ((y % 3) == 0 && radius < TREE_MAX_HORIZONTAL_RADIUS) {
                radius++;
            }

            placeLeafDisc(chunk, baseX, y, baseZ, radius);
            // The second disc is centred on the opposite corner of the 2 by 2 trunk, so the canopy
            // spreads over both sides of it.
            if (wideTrunk) {
                placeLeafDisc(chunk, baseX + 1, y, baseZ + 1, radius);
            }
        }

        // A single leaf caps the tip one block above the highest disc.
        placeLeaves(chunk, baseX, topY + 4, baseZ);
    }

    /**
     * Scans a square of the given radius and keeps cells with dx + dz at most radius + 1, trimming
     * the corners; radius 2 keeps 20 of 25 cells. The centre is always skipped, so radius 0 places
     * nothing.
     */
    private void placeLeafDisc(ChunkAccess chunk, int centerX, int y, int centerZ, int radius) {
        for (int x = centerX - radius; x <= centerX + radius; x++) {
            for (int z = centerZ - radius; z <= centerZ + radius; z++) {
                int dx = Math.abs(x - centerX);
                int dz = Math.abs(z - centerZ);
                if (dx + dz <= radius + 1 && (dx != 0 || dz != 0)) {
                    placeLeaves(chunk, x, y, z);
                }
            }
        }
    }

    /**
     * Logs outside the chunk or the world height are dropped without error.
     */
    private void placeLog(ChunkAccess chunk, int localX, int y, int localZ) {
        if (canPlace(localX, y, localZ)) {
            chunk.m_6978_(new BlockPos(localX, y, localZ), SPRUCE_LOG, false);
        }
    }

    /**
     * Out-of-range positions are dropped, and cells already holding the trunk block are left
     * alone, so no canopy in this chunk cuts through a trunk.
     */
    private void placeLeaves(ChunkAccess chunk, int localX, int y, int localZ) {
        if (!canPlace(localX, y, localZ)) {
            return;
        }

        BlockPos pos = new BlockPos(localX, y, localZ);
        if (chunk.m_8055_(pos).m_60713_(Blocks.f_50000_)) {
            return;
        }

        chunk.m_6978_(pos, SPRUCE_LEAVES, false);
    }

    /**
     * x and z are chunk-local, y is absolute; with the overrides below y must lie in 0 to 255.
     */
    private boolean canPlace(int localX, int y, int localZ) {
        return localX >= 0
                && localX < 16
                && localZ >= 0
                && localZ < 16
                && y >= m_142062_()
                && y < m_142062_() + m_6331_();
    }

    /**
     * Mixes the two chunk coordinates with fixed multipliers and a constant by XOR; the world seed
     * takes no part.
     */
    private static long treeSeed(ChunkPos chunkPos) {
        return (long) chunkPos.f_45578_ * 341873128712L
                ^ (long) chunkPos.f_45579_ * 132897987541L
                ^ 0x5f0a7e4a2d1c6b8L;
    }

    /**
     * A pure function of x and z, so every caller sees the same surface. At (0, 0) broad is sin 0
     * + cos 0 = 1 and close is 0, giving 72 + round(5) = 77.
     */
    private static int terrainHeight(int x, int z) {
        double broad = Math.sin(x * 0.018) + Math.cos(z * 0.018);
        double close = Math.sin((x + z) * 0.045) * 0.35;
        return BASE_HEIGHT + (int) Math.round(broad * 5.0 + close * 3.0);
    }

    /**
     * Empty, so this generator carves nothing.
     */
    @Override
    public void m_213679_(
            WorldGenRegion level,
            long seed,
            RandomState randomState,
            BiomeManager biomeManager,
            StructureManager structureManager,
            ChunkAccess chunk,
            GenerationStep.Carving step
    ) {
    }

    @Override
    public void m_213609_(
            WorldGenLevel level,
            ChunkAccess chunk,
            StructureManager structureManager
    ) {
        // Places at most one structure per chunk; chunks off the grid return early inside
        // placeToleranceStructure.
        placeToleranceStructure(level, chunk.m_7697_());
    }

    @Override
    public void m_214194_(
            WorldGenRegion level,
            StructureManager structureManager,
            RandomState randomState,
            ChunkAccess chunk
    ) {
    }

    /**
     * Rebuilds the placement from chunk coordinates, finds a base one block above the highest
     * surface under the footprint, raises the ground to it, then places the template. A missing
     * template is reported to standard error and the chunk gets neither foundation nor structure.
     */
    private static void placeToleranceStructure(WorldGenLevel level, ChunkPos chunkPos) {
        StructurePlacement placement = getStructurePlacement(chunkPos.f_45578_, chunkPos.f_45579_);
        if (placement == null) {
            return;
        }

        int y = findStructureBaseY(placement.x, placement.z, placement.width, placement.depth);
        StructureTemplate template = level.m_6018_()
                .m_215082_()
                .m_230407_(placement.structureId)
                .orElse(null);

        if (template == null) {
            System.err.println("[Tolerance] Missing structure: " + placement.structureId);
            return;
        }

        BlockPos placementPos = new BlockPos(placement.x, y, placement.z);
        // The foundation tops out at y - 1, so the template's lowest layer rests on it. The
        // placement's random, already advanced by the draws in getStructurePlacement, goes on to
        // the template.
        buildStructureFoundation(level, placement, y);
        template.m_230328_(
                level,
                placementPos,
                placementPos,
                new StructurePlaceSettings().m_74392_(true),
                placement.random,
                2
        );
    }

    /**
     * Raises each footprint column from just above its own surface up to baseY - 1, with snow on
     * top, three dirt layers and stone below. If heights under the footprint are 70 and 73, baseY
     * is 74: the 70 column gets dirt at 71 and 72 and snow at 73, while the 73 column gets
     * nothing.
     */
    private static void buildStructureFoundation(WorldGenLevel level, StructurePlacement placement, int baseY) {
        int topY = baseY - 1;
        for (int x = placement.minX(); x <= placement.maxX(); x++) {
            for (int z = placement.minZ(); z <= placement.maxZ(); z++) {
                int surfaceY = terrainHeight(x, z);

                for (int y = surfaceY + 1; y <= topY; y++) {
                    BlockState state;
                    if (y == topY) {
                        state = SNOW_BLOCK;
                    } else if (y > topY - 4) {
                        state = DIRT;
                    } else {
                        state = STONE;
                    }

                    level.m_7731_(new BlockPos(x, y, z), state, 2);
                }
            }
        }
    }

    // Checks the tree's leaf footprint against every nearby structure footprint plus a clearance margin
    private static boolean wouldTouchStructure(ChunkPos chunkPos, int treeX, int treeZ, boolean wideTrunk) {
        // The box spans the full radius on each side, plus one block toward positive x and z for a
        // wide trunk.
        int treeMinX = treeX - TREE_MAX_HORIZONTAL_RADIUS;
        int treeMaxX = treeX + TREE_MAX_HORIZONTAL_RADIUS + (wideTrunk ? 1 : 0);
        int treeMinZ = treeZ - TREE_MAX_HORIZONTAL_RADIUS;
        int treeMaxZ = treeZ + TREE_MAX_HORIZONTAL_RADIUS + (wideTrunk ? 1 : 0);

        // Scans chunks within 4 each way, but only grid chunks count, giving 2 or 3 per axis and 4
        // to 9 candidates. Checking isStructureChunk first keeps getStructurePlacement from
        // returning null here, and each recomputed placement matches what m_213609_ later builds.
        for (int structureChunkX = chunkPos.f_45578_ - STRUCTURE_SPACING_CHUNKS;
             structureChunkX <= chunkPos.f_45578_ + STRUCTURE_SPACING_CHUNKS;
             structureChunkX++) {
            for (int structureChunkZ = chunkPos.f_45579_ - STRUCTURE_SPACING_CHUNKS;
                 structureChunkZ <= chunkPos.f_45579_ + STRUCTURE_SPACING_CHUNKS;
                 structureChunkZ++) {
                if (!isStructureChunk(structureChunkX, structureChunkZ)) {
                    continue;
                }

                StructurePlacement placement = getStructurePlacement(structureChunkX, structureChunkZ);

                if (rectanglesOverlap(
                        treeMinX,
                        treeMaxX,
                        treeMinZ,
                        treeMaxZ,
                        placement.minX() - TREE_STRUCTURE_CLEARANCE,
                        placement.maxX() + TREE_STRUCTURE_CLEARANCE,
                        placement.minZ() - TREE_STRUCTURE_CLEARANCE,
                        placement.maxZ() + TREE_STRUCTURE_CLEARANCE
                )) {
                    return true;
                }
            }
        }

        return false;
    }

    private static boolean rectanglesOverlap(
            int firstMinX,
            int firstMaxX,
            int firstMinZ,
            int firstMaxZ,
            int secondMinX,
            int secondMaxX,
            int secondMinZ,
            int secondMaxZ
    ) {
        // Bounds are inclusive, so boxes that only share an edge row count as overlapping: a tree
        // max x of 10 against a padded structure min x of 10 returns true.
        return firstMinX <= secondMaxX
                && firstMaxX >= secondMinX
                && firstMinZ <= secondMaxZ
                && firstMaxZ >= secondMinZ;
    }

    private static boolean isStructureChunk(int chunkX, int chunkZ) {
        // floorMod keeps negative chunks on the same grid: chunk -4 gives 0 and chunk -3 gives 1.
        return Math.floorMod(chunkX, STRUCTURE_SPACING_CHUNKS) == 0
                && Math.floorMod(chunkZ, STRUCTURE_SPACING_CHUNKS) == 0;
    }

    private static StructurePlacement getStructurePlacement(int chunkX, int chunkZ) {
        // The entrance chunk is tested before the grid check, so it replaces the random pick
        // there; its fixed seed makes its template random the same in every world.
        if (isTurbulentEntranceChunk(chunkX, chunkZ)) {
            return new StructurePlacement(
                    TURBULENT_ENTRANCE,
                    TURBULENT_ENTRANCE_WIDTH,
                    TURBULENT_ENTRANCE_DEPTH,
                    TURBULENT_ENTRANCE_CHUNK_X,
                    TURBULENT_ENTRANCE_CHUNK_Z,
                    RandomSource.m_216335_(2436586257318453534L)
            );
        }

        if (!isStructureChunk(chunkX, chunkZ)) {
            return null;
        }

        // Grid chunks map one-to-one onto regions: chunk (8, -4) is region (2, -1), and its corner
        // x is 128 + 2 + 0 to 7, so 130 to 137.
        int regionX = Math.floorDiv(chunkX, STRUCTURE_SPACING_CHUNKS);
        int regionZ = Math.floorDiv(chunkZ, STRUCTURE_SPACING_CHUNKS);
        RandomSource random = RandomSource.m_216335_(structureSeed(regionX, regionZ));
        // Draw order is the float, then x, then z; reordering them moves every structure.
        boolean cabin = random.m_188501_() < CABIN_CHANCE;

        return new StructurePlacement(
                cabin ? TOLERANCE_CABIN : TOLERANCE_STRUCTURE,
                cabin ? CABIN_WIDTH : SMALL_STRUCTURE_WIDTH,
                cabin ? CABIN_DEPTH : SMALL_STRUCTURE_DEPTH,
                (chunkX << 4) + 2 + random.m_188503_(8),
                (chunkZ << 4) + 2 + random.m_188503_(8),
                random
        );
    }

    private static boolean isTurbulentEntranceChunk(int chunkX, int chunkZ) {
        return chunkX == TURBULENT_ENTRANCE_CHUNK_X && chunkZ == TURBULENT_ENTRANCE_CHUNK_Z;
    }

    /**
     * Starts from MIN_Y and returns one above the highest surface under the footprint; a cabin
     * samples 17 by 16 = 272 columns.
     */
    private static int findStructureBaseY(int minX, int minZ, int width, int depth) {
        int y = MIN_Y;

        for (int x = minX; x < minX + width; x++) {
            for (int z = minZ; z < minZ + depth; z++) {
                y = Math.max(y, terrainHeight(x, z));
            }
        }

        return y + 1;
    }

    private static long structureSeed(int regionX, int regionZ) {
        // Same mixing as treeSeed with a different constant, applied to region rather than chunk
        // coordinates.
        return (long) regionX * 341873128712L
                ^ (long) regionZ * 132897987541L
                ^ 0x6a09e667f3bcc909L;
    }

    /**
     * Holds one structure's template id, size, block corner and the random that chose it. The min
     * and max accessors give inclusive bounds, so width 4 at x 130 covers 130 to 133.
     */
    private static final class StructurePlacement {
        private final ResourceLocation structureId;
        private final int width;
        private final int depth;
        private final int x;
        private final int z;
        private final RandomSource random;

        private StructurePlacement(
                ResourceLocation structureId,
                int width,
                int depth,
                int x,
                int z,
                RandomSource random
        ) {
            this.structureId = structureId;
            this.width = width;
            this.depth = depth;
            this.x = x;
            this.z = z;
            this.random = random;
        }

        private int minX() {
            return x;
        }

        private int maxX() {
            return x + width - 1;
        }

        private int minZ() {
            return z;
        }

        private int maxZ() {
            return z + depth - 1;
        }
    }

    @Override
    public void m_6929_(WorldGenRegion level) {
    }

    /**
     * These fixed bounds are what canPlace and placeSpruce read through the override methods.
     */
    @Override
    public int m_6331_() {
        return WORLD_HEIGHT;
    }

    @Override
    public int m_6337_() {
        return MIN_Y;
    }

    @Override
    public int m_142062_() {
        return MIN_Y;
    }

    @Override
    public int m_214096_(
            int x,
            int z,
            Heightmap.Types type,
            LevelHeightAccessor level,
            RandomState random
    ) {
        // Returns the bare terrain surface plus one for every heightmap type, without trees or
        // structures.
        return terrainHeight(x, z) + 1;
    }

    @Override
    public NoiseColumn m_214184_(
            int x,
            int z,
            LevelHeightAccessor level,
            RandomState random
    ) {
        int surfaceY = terrainHeight(x, z);
        // Rebuilds exactly the column fillColumn writes, indexed from MIN_Y, so the array holds
        // surfaceY + 1 states with snow last.
        BlockState[] states = new BlockState[surfaceY - MIN_Y + 1];

        for (int y = MIN_Y; y <= surfaceY; y++) {
            states[y - MIN_Y] = y == surfaceY
                    ? SNOW_BLOCK
                    : y > surfaceY - 5 ? DIRT : STONE;
        }

        return new NoiseColumn(MIN_Y, states);
    }

    @Override
    public void m_213600_(List<String> list, RandomState state, BlockPos pos) {
        // Adds one fixed line to the list passed in.
        list.add("Tolerance Generator");
    }
}
