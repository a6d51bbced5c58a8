/*
 * Writes no terrain itself: the fill step only calls the heightmap update and returns the chunk,
 * and the blocks this generator adds come from ModFeatures.WORLD_OF_HELL_FEATURE, run whenever the
 * decoration override is called for a chunk. The height override reports CHUNK_Y for every column
 * and the column override returns no blocks, so they give 60 regardless of what the feature built.
 * The carving, surface and mob steps are empty.
 */
package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class WorldOfHellChunkGenerator extends ChunkGenerator {
    public static final int CHUNK_Y = 60;
    public static final int SPAWN_Y = 62;

    /**
     * Encodes only the biome source, read back through m_62218_, and rebuilds the generator from
     * it.
     */
    public static final Codec<WorldOfHellChunkGenerator> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    BiomeSource.f_47888_.fieldOf("biome_source")
                            .forGetter(WorldOfHellChunkGenerator::m_62218_)
            ).apply(instance, WorldOfHellChunkGenerator::new)
    );

    public WorldOfHellChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    @Override
    public BiomeSource m_62218_() {
        return this.f_62137_;
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(
            Executor executor,
            Blender blender,
            RandomState randomState,
            StructureManager structureManager,
            ChunkAccess chunk
    ) {
        // No blocks are written; apart from the heightmap call on the same two types the other
        // generator uses, the chunk is returned as it came in.
        return CompletableFuture.supplyAsync(() -> {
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
    public void m_213609_(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        // Passes the level's random and the chunk position's m_45615_ value as the origin, with
        // the empty configuration f_67816_, so the feature alone decides what goes into each
        // chunk.
        ModFeatures.WORLD_OF_HELL_FEATURE.get()
                .m_225028_(
                        NoneFeatureConfiguration.f_67816_,
                        level,
                        this,
                        level.m_213780_(),
                        chunk.m_7697_().m_45615_()
                );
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
     * Reports a 256-block range starting at 0, the same as TurbulentChunkGenerator.
     */
    @Override
    public int m_6331_() {
        return 256;
    }

    @Override
    public int m_6337_() {
        return 0;
    }

    @Override
    public int m_142062_() {
        return 0;
    }

    @Override
    public int m_214096_(
            int x,
            int z,
            Heightmap.Types heightmapType,
            LevelHeightAccessor level,
            RandomState randomState
    ) {
        // Ignores x, z and type, so every column reads as 60 here whatever the feature has placed.
        return CHUNK_Y;
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        // An empty state array with base CHUNK_Y describes a column that holds no blocks.
        return new NoiseColumn(CHUNK_Y, new BlockState[0]);
    }

    @Override
    public void m_213600_(List<String> debugInfo, RandomState randomState, BlockPos pos) {
    }
}
