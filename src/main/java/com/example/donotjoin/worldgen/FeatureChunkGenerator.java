package com.example.donotjoin.worldgen;

import com.mojang.serialization.Codec;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.WorldGenRegion;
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
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.StructureSet;

/**
 * Shared shape of the generators whose dimension is built by one of the mod's features. Like
 * WorldOfHellChunkGenerator, the generator runs its feature itself once per chunk, so the
 * dimension needs no biome decoration. By default the chunk stays empty, the FleshDreams void from
 * Y 0 to 255. A subclass that gives a surface height gets plain layered ground under its feature,
 * filled the Tolerance way so the heightmaps and the base column match the blocks.
 */
public abstract class FeatureChunkGenerator extends ChunkGenerator {
    private static final int MIN_Y = 0;
    private static final int WORLD_HEIGHT = 256;

    protected static final BlockState STONE = Blocks.f_50069_.m_49966_();
    protected static final BlockState DIRT = Blocks.f_50493_.m_49966_();
    protected static final BlockState GRASS = Blocks.f_50440_.m_49966_();
    private static final BlockState BEDROCK = Blocks.f_50752_.m_49966_();

    private final Codec<? extends ChunkGenerator> codec;
    private final Supplier<? extends Feature<NoneFeatureConfiguration>> feature;
    private final BlockState top;
    private final BlockState under;

    /**
     * A void dimension built by feature alone. feature may be null for ground without one.
     */
    protected FeatureChunkGenerator(
            BiomeSource biomeSource,
            Codec<? extends ChunkGenerator> codec,
            Supplier<? extends Feature<NoneFeatureConfiguration>> feature
    ) {
        this(biomeSource, codec, feature, null, null);
    }

    /**
     * Ground whose top block is top, with four blocks of under below it, then stone down to a
     * bedrock floor at Y 0.
     */
    protected FeatureChunkGenerator(
            BiomeSource biomeSource,
            Codec<? extends ChunkGenerator> codec,
            Supplier<? extends Feature<NoneFeatureConfiguration>> feature,
            BlockState top,
            BlockState under
    ) {
        super(biomeSource);
        this.codec = codec;
        this.feature = feature;
        this.top = top;
        this.under = under;
    }

    /**
     * The codec each subclass keeps as its static CODEC. Only the biome source is stored.
     */
    protected static <G extends ChunkGenerator> Codec<G> codec(Function<BiomeSource, G> factory) {
        return BiomeSource.f_47888_.fieldOf("biome_source")
                .xmap(factory, ChunkGenerator::m_62218_)
                .codec();
    }

    /**
     * The top ground block of column (x, z). The default, MIN_Y - 1, leaves the column empty.
     */
    protected int surfaceY(int x, int z) {
        return MIN_Y - 1;
    }

    private BlockState groundAt(int y, int surfaceY) {
        if (y == MIN_Y) {
            return BEDROCK;
        }
        return y == surfaceY ? top : y > surfaceY - 5 ? under : STONE;
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return codec;
    }

    /**
     * No structure sets are offered; every building comes from the feature.
     */
    @Override
    public ChunkGeneratorStructureState m_255169_(
            HolderLookup<StructureSet> structureSets,
            RandomState randomState,
            long seed
    ) {
        return ChunkGeneratorStructureState.m_255343_(randomState, seed, this.f_62137_, Stream.empty());
    }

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
                    int surfaceY = surfaceY(chunkPos.m_45604_() + localX, chunkPos.m_45605_() + localZ);

                    for (int y = MIN_Y; y <= surfaceY; y++) {
                        chunk.m_6978_(new BlockPos(localX, y, localZ), groundAt(y, surfaceY), false);
                    }
                }
            }

            Heightmap.m_64256_(chunk, EnumSet.of(
                    Heightmap.Types.WORLD_SURFACE_WG,
                    Heightmap.Types.OCEAN_FLOOR_WG
            ));

            return chunk;
        }, executor);
    }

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

    /**
     * Runs the feature at the chunk's north-west corner, one block above that column's ground
     * (Y 0 in a void), so a feature can stand its templates on the surface.
     */
    @Override
    public void m_213609_(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        if (feature == null) {
            return;
        }

        BlockPos corner = chunk.m_7697_().m_45615_();
        BlockPos origin = new BlockPos(
                corner.m_123341_(),
                surfaceY(corner.m_123341_(), corner.m_123343_()) + 1,
                corner.m_123343_()
        );

        feature.get().m_225028_(NoneFeatureConfiguration.f_67816_, level, this, level.m_213780_(), origin);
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

    /**
     * The first block above the ground, ignoring the heightmap type and whatever the feature
     * places later. A void column reports 0.
     */
    @Override
    public int m_214096_(
            int x,
            int z,
            Heightmap.Types type,
            LevelHeightAccessor level,
            RandomState randomState
    ) {
        return surfaceY(x, z) + 1;
    }

    /**
     * Mirrors the fill above, so the two must change together.
     */
    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        int surfaceY = surfaceY(x, z);
        BlockState[] states = new BlockState[Math.max(0, surfaceY - MIN_Y + 1)];

        for (int y = MIN_Y; y <= surfaceY; y++) {
            states[y - MIN_Y] = groundAt(y, surfaceY);
        }

        return new NoiseColumn(MIN_Y, states);
    }

    @Override
    public void m_213600_(List<String> lines, RandomState randomState, BlockPos pos) {
        lines.add(getClass().getSimpleName().replace("ChunkGenerator", " Generator"));
    }
}
