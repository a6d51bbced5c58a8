/*
 * Builds a seedless snowy landscape from one closed-form height function and places a randomly
 * picked building template in some 3-by-3-chunk regions. The block fill step writes each chunk's
 * columns from terrainHeight. When the decoration override runs for a region's corner chunk, it
 * works out a placement from the level seed and region coordinates, levels the ground under and
 * around the footprint, then places the template. The height and column overrides reuse
 * terrainHeight, so every path agrees on the surface at a given x,z. The carving, surface and mob
 * steps are empty.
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

public class TurbulentChunkGenerator extends ChunkGenerator {
    /**
     * Round-trips only the biome source: decoding builds a generator from it, and encoding reads
     * it back from the inherited f_62137_ field. Nothing else needs storing because terrain and
     * placement come from coordinates and the level seed.
     */
    public static final Codec<TurbulentChunkGenerator> CODEC = BiomeSource.f_47888_.fieldOf("biome_source")
            .xmap(TurbulentChunkGenerator::new, generator -> generator.f_62137_).codec();

    private static final int MIN_Y = 0;
    private static final int WORLD_HEIGHT = 256;
    private static final int BASE_HEIGHT = 64;
    /**
     * Side of a building region in chunks, so 48 blocks; only the chunk whose x and z are both
     * multiples of 3 attempts a building.
     */
    private static final int STRUCTURE_SPACING_CHUNKS = 3;
    /**
     * A region gets a building when its first random float is below this, so about 70% of regions
     * have one.
     */
    private static final float STRUCTURE_CHANCE = 0.7F;
    /**
     * Extra blocks on each side of the footprint that prepareStructureGround levels, so a 20 by 24
     * building reshapes a 24 by 28 area.
     */
    private static final int FOUNDATION_PADDING = 2;

    private static final BlockState STONE = Blocks.f_50069_.m_49966_();
    private static final BlockState DIRT = Blocks.f_50493_.m_49966_();
    private static final BlockState SNOW_BLOCK = Blocks.f_50127_.m_49966_();
    private static final BlockState AIR = Blocks.f_50016_.m_49966_();

    /**
     * Template names with width along x and depth along z in blocks. The index into this array is
     * drawn from each region's random, so reordering or adding entries changes which building
     * every region gets.
     */
    private static final TurbulentStructure[] STRUCTURES = {
            new TurbulentStructure("turbulentbuilding1", 20, 24),
            new TurbulentStructure("turbulentbuilding2", 16, 20),
            new TurbulentStructure("turbulentbuilding3", 20, 24),
            new TurbulentStructure("turbulentbuilding4", 16, 20)
    };

    public TurbulentChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    @Override
    public ChunkGeneratorStructureState m_255169_(
            HolderLookup<StructureSet> structures, RandomState randomState, long seed
    ) {
        // The incoming structure lookup is ignored and an empty stream is passed instead;
        // buildings here come from placeBuilding during decoration.
        return ChunkGeneratorStructureState.m_255343_(
                randomState,
                seed,
                this.f_62137_,
                Stream.empty()
        );
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(
            Executor executor,
            Blender blender,
            RandomState randomState,
            StructureManager structureManager,
            ChunkAccess chunk
    ) {
        // Runs on the given executor and hands back the same chunk object once all 256 columns are
        // filled.
        return CompletableFuture.supplyAsync(() -> {
            ChunkPos pos = chunk.m_7697_();

            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    int worldX = pos.m_45604_() + x;
                    int worldZ = pos.m_45605_() + z;
                    // terrainHeight takes world coordinates and no seed, so columns meet up across
                    // chunk borders and every world gets the same landscape.
                    int surfaceY = terrainHeight(worldX, worldZ);

                    fillColumn(chunk, x, z, surfaceY);
                }
            }

            // Called only after both loops finish, so it runs against the completed columns.
            Heightmap.m_64256_(
                    chunk,
                    EnumSet.of(
                            Heightmap.Types.WORLD_SURFACE_WG,
                            Heightmap.Types.OCEAN_FLOOR_WG
                    )
            );

            return chunk;
        }, executor);
    }

    /**
     * Writes snow at surfaceY, dirt on the five blocks below it and stone down to MIN_Y; for
     * surfaceY 64 that is stone 0 to 58, dirt 59 to 63 and snow at 64. x and z are chunk-local, 0
     * to 15.
     */
    private static void fillColumn(ChunkAccess chunk, int x, int z, int surfaceY) {
        for (int y = MIN_Y; y <= surfaceY; y++) {
            BlockState state;

            if (y == surfaceY) {
                state = SNOW_BLOCK;
            } else if (y > surfaceY - 6) {
                state = DIRT;
            } else {
                state = STONE;
            }

            chunk.m_6978_(new BlockPos(x, y, z), state, false);
        }
    }

    @Override
    public void m_213609_(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        // The building is the only decoration; non-corner chunks return from placeBuilding at
        // once.
        placeBuilding(level, chunk.m_7697_());
    }

    private static void placeBuilding(WorldGenLevel level, ChunkPos chunkPos) {
        // Only the corner chunk of each region places that region's building.
        if (!isStructureChunk(chunkPos.f_45578_, chunkPos.f_45579_)) {
            return;
        }

        // Recomputed from the level seed on each call, so a region always yields the same
        // building, position and random stream; null means the region rolled no building.
        StructurePlacement placement = getStructurePlacement(level.m_7328_(), chunkPos.f_45578_, chunkPos.f_45579_);

        if (placement == null) {
            return;
        }

        // One block above the highest terrain anywhere in the footprint, so no part of the
        // building's bottom layer sits inside the hill.
        int baseY = findStructureBaseY(
                placement.x,
                placement.z,
                placement.structure.width,
                placement.structure.depth
        );

        var structureManager = level.m_6018_().m_215082_();

        StructureTemplate template = structureManager.m_230407_(placement.structure.id).orElse(null);

        // A missing template is logged and skipped before prepareStructureGround runs, so the
        // ground is left as generated.
        if (template == null) {
            System.err.println("[Turbulent] Missing structure: " + placement.structure.id);
            return;
        }

        // Levelling comes first so the template goes onto the finished floor and the fill cannot
        // overwrite it.
        prepareStructureGround(level, placement, baseY);

        BlockPos placePos = new BlockPos(placement.x, baseY, placement.z);

        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74392_(true);

        // placement.random has already supplied the chance roll, the template index and both
        // offsets, so whatever the template draws from it is also fixed per region.
        template.m_230328_(
                level,
                placePos,
                placePos,
                settings,
                placement.random,
                2
        );
    }

    /**
     * Flattens the footprint plus FOUNDATION_PADDING on each side to a floor at baseY - 1, the
     * highest footprint surface. Padding columns can still stand above that floor and are cut down
     * here too.
     */
    private static void prepareStructureGround(
            WorldGenLevel level,
            StructurePlacement placement,
            int baseY
    ) {
        int floorY = baseY - 1;

        for (int x = placement.minX() - FOUNDATION_PADDING; x <= placement.maxX() + FOUNDATION_PADDING; x++) {
            for (int z = placement.minZ() - FOUNDATION_PADDING; z <= placement.maxZ() + FOUNDATION_PADDING; z++) {
                int surfaceY = terrainHeight(x, z);

                if (surfaceY > floorY) {
                    // Clears from just above the floor to three blocks over the old surface;
                    // surface 70 with floor 66 clears 67 to 73.
                    for (int clearY = floorY + 1; clearY <= surfaceY + 3; clearY++) {
                        level.m_7731_(new BlockPos(x, clearY, z), AIR, 2);
                    }
                }

                // A column below the floor is built up from just above its surface, while one at
                // or above it only rewrites the floor block. Surface 62 with floor 66 gets dirt at
                // 63 to 65 and snow at 66. Dirt covers floorY - 4 to floorY - 1, so stone appears
                // only when the gap exceeds five blocks.
                int fillStart = Math.min(surfaceY + 1, floorY);

                for (int y = fillStart; y <= floorY; y++) {
                    BlockState state;

                    if (y == floorY) {
                        state = SNOW_BLOCK;
                    } else if (y > floorY - 5) {
                        state = DIRT;
                    } else {
                        state = STONE;
                    }

                    level.m_7731_(new BlockPos(x, y, z), state, 2);
                }
            }
        }
    }

    /**
     * Scans the footprint only, not the padding. Starting at MIN_Y never decides the result, since
     * terrainHeight is at least 51.
     */
    private static int findStructureBaseY(int minX, int minZ, int width, int depth) {
        int highest = MIN_Y;

        for (int x = minX; x < minX + width; x++) {
            for (int z = minZ; z < minZ + depth; z++) {
                highest = Math.max(highest, terrainHeight(x, z));
            }
        }

        return highest + 1;
    }

    private static StructurePlacement getStructurePlacement(long levelSeed, int chunkX, int chunkZ) {
        // floorDiv keeps negative chunks in the right region: chunk -1 maps to region -1, not 0.
        int regionX = Math.floorDiv(chunkX, STRUCTURE_SPACING_CHUNKS);
        int regionZ = Math.floorDiv(chunkZ, STRUCTURE_SPACING_CHUNKS);

        // A fresh source per region, seeded with the level seed XOR a region hash. The draws below
        // must stay in this order, because any reordering changes every region's result.
        RandomSource random = RandomSource.m_216335_(levelSeed ^ structureSeed(regionX, regionZ));

        if (random.m_188501_() >= STRUCTURE_CHANCE) {
            return null;
        }

        TurbulentStructure structure = STRUCTURES[random.m_188503_(STRUCTURES.length)];

        // The corner chunk decorates only itself and its neighbours, so writes reach 32 blocks
        // past the region origin; 4 is the margin and the result is held at 1 or more. Any width
        // up to 27 keeps the real range, e.g. 32 - 20 - 4 = 8.
        int maxXOffset = Math.max(1, 32 - structure.width - 4);
        int maxZOffset = Math.max(1, 32 - structure.depth - 4);

        // The region origin in blocks is regionX * 3 chunks * 16 = regionX * 48. The
        // multiplication binds before the shift, so regionX -1 gives -48. With width 20, x runs
        // from origin+2 to origin+9, so the building ends by origin+28 and its 2-block padding by
        // origin+30, inside the corner chunk and the one after it.
        int x = (regionX * STRUCTURE_SPACING_CHUNKS << 4) + 2 + random.m_188503_(maxXOffset);
        int z = (regionZ * STRUCTURE_SPACING_CHUNKS << 4) + 2 + random.m_188503_(maxZOffset);

        return new StructurePlacement(structure, x, z, random);
    }

    /**
     * floorMod gives 0 to 2 for negative inputs too, so chunks -3, 0 and 3 are corners while -1
     * and -2 are not.
     */
    private static boolean isStructureChunk(int chunkX, int chunkZ) {
        return Math.floorMod(chunkX, STRUCTURE_SPACING_CHUNKS) == 0
                && Math.floorMod(chunkZ, STRUCTURE_SPACING_CHUNKS) == 0;
    }

    private static long structureSeed(int regionX, int regionZ) {
        // Mixes the two region coordinates with separate multipliers and a constant by XOR; region
        // (0,0) leaves just the constant.
        return (long) regionX * 341873128712L ^ (long) regionZ * 132897987541L ^ 0x1F2E3D4C5B6A7980L;
    }

    /**
     * Sum of three seedless waves. largeHills spans -2 to 2 and is scaled to ±9, drifts reach
     * ±1.95 and ridges ±2, so heights stay within 51 to 77. At (0,0) the result is 64 + round(4.5
     * + 0 + 2) = 71.
     */
    private static int terrainHeight(int x, int z) {
        double largeHills = Math.sin(x * 0.024D) + Math.cos(z * 0.021D);
        double drifts = Math.sin((x + z) * 0.052D) * 0.65D;
        double ridges = Math.cos((x - z) * 0.012D) * 2.0D;

        return BASE_HEIGHT + (int) Math.round(largeHills * 4.5D + drifts * 3.0D + ridges);
    }

    /**
     * This and the next two overrides add no blocks; what this generator writes comes from
     * fillColumn and placeBuilding.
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
    public void m_214194_(
            WorldGenRegion level,
            StructureManager structureManager,
            RandomState randomState,
            ChunkAccess chunk
    ) {
    }

    @Override
    public void m_6929_(WorldGenRegion level) {
    }

    /**
     * Reports 256 blocks from MIN_Y 0, enough for terrain peaking at 77 plus clearing up to 80.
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
            Heightmap.Types heightmapType,
            LevelHeightAccessor level,
            RandomState randomState
    ) {
        // One above the snow top for every heightmap type, the same +1 that findStructureBaseY
        // uses; surface 71 gives 72.
        return terrainHeight(x, z) + 1;
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        int surfaceY = terrainHeight(x, z);
        // Index equals y because MIN_Y is 0, and the layering matches fillColumn, so this column
        // agrees with the generated chunk block for block.
        BlockState[] states = new BlockState[surfaceY + 1];

        for (int y = 0; y <= surfaceY; y++) {
            if (y == surfaceY) {
                states[y] = SNOW_BLOCK;
            } else if (y > surfaceY - 6) {
                states[y] = DIRT;
            } else {
                states[y] = STONE;
            }
        }

        return new NoiseColumn(MIN_Y, states);
    }

    @Override
    public void m_213600_(List<String> debugInfo, RandomState randomState, BlockPos pos) {
        debugInfo.add("Turbulent Generator");
    }

    /**
     * Fixed description of one template; width and depth are block counts along x and z, used for
     * the footprint scan and the placement bounds.
     */
    private static final class TurbulentStructure {
        private final ResourceLocation id;
        private final int width;
        private final int depth;

        private TurbulentStructure(String path, int width, int depth) {
            this.id = new ResourceLocation("do_not_join", path);
            this.width = width;
            this.depth = depth;
        }
    }

    /**
     * One region's chosen building, its minimum x and z corner in world blocks, and the random
     * source that chose it, kept for placing the template.
     */
    private static final class StructurePlacement {
        private final TurbulentStructure structure;
        private final int x;
        private final int z;
        private final RandomSource random;

        private StructurePlacement(TurbulentStructure structure, int x, int z, RandomSource random) {
            this.structure = structure;
            this.x = x;
            this.z = z;
            this.random = random;
        }

        private int minX() {
            return this.x;
        }

        private int maxX() {
            // Inclusive bound: x 10 with width 20 ends at 29.
            return this.x + this.structure.width - 1;
        }

        private int minZ() {
            return this.z;
        }

        private int maxZ() {
            return this.z + this.structure.depth - 1;
        }
    }
}
