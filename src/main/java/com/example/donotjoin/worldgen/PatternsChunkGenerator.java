/*
 * Defines a chunk generator whose chunks stay empty. The fill step completes with the chunk
 * untouched, carving, surface building and initial mob spawning do nothing, and height and column
 * queries return 0 and a column with no blocks. No fields are added here; the biome source handed
 * to the constructor is the value CODEC serializes and the one given to the structure state, which
 * gets no structure sets. Other than the class name and the debug label, it is the same as
 * FleshDreamsChunkGenerator and HellBridgesChunkGenerator.
 */
package com.example.donotjoin.worldgen;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public class PatternsChunkGenerator extends ChunkGenerator {
    /**
     * Only the biome source is encoded, under biome_source. On decode it goes to the constructor,
     * and on encode it comes from g.f_62137_. Any new state in this class would have to be added
     * to this codec, or it would be lost when the dimension is written and read back.
     */
    public static final Codec<PatternsChunkGenerator> CODEC = BiomeSource.f_47888_
            .fieldOf("biome_source")
            .xmap(PatternsChunkGenerator::new, g -> g.f_62137_)
            .codec();

    public PatternsChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    @Override
    public ChunkGeneratorStructureState m_255169_(
            HolderLookup<StructureSet> structureSets,
            RandomState randomState,
            long seed
    ) {
        // The structureSets lookup is ignored, and m_255343_ receives Stream.empty() where those
        // sets would otherwise be supplied.
        return ChunkGeneratorStructureState.m_255343_(
                randomState,
                seed,
                this.f_62137_,
                Stream.empty()
        );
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
        // no carving
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(
            Executor executor,
            Blender blender,
            RandomState randomState,
            StructureManager structureManager,
            ChunkAccess chunk
    ) {
        // The incoming chunk is returned untouched, completed asynchronously on the given
        // executor, so no blocks are filled in here.
        return CompletableFuture.supplyAsync(() -> chunk, executor);
    }

    @Override
    public void m_214194_(
            WorldGenRegion level,
            StructureManager structureManager,
            RandomState randomState,
            ChunkAccess chunk
    ) {
        // no surface
    }

    @Override
    public void m_6929_(WorldGenRegion level) {
        // no initial mob spawning
    }

    @Override
    public int m_6331_() {
        return 256; // generation depth
    }

    @Override
    public int m_6337_() {
        return 0; // sea level
    }

    @Override
    public int m_142062_() {
        return 0; // min Y
    }

    @Override
    public int m_214096_(
            int x,
            int z,
            Heightmap.Types type,
            LevelHeightAccessor level,
            RandomState randomState
    ) {
        // Every x, z and heightmap type yields 0, which agrees with the empty column returned
        // below.
        return 0;
    }

    @Override
    public NoiseColumn m_214184_(
            int x,
            int z,
            LevelHeightAccessor level,
            RandomState randomState
    ) {
        // The column begins at Y 0 with an empty BlockState array, so it holds no block states.
        return new NoiseColumn(0, new BlockState[0]);
    }

    @Override
    public void m_213600_(
            List<String> lines,
            RandomState randomState,
            BlockPos pos
    ) {
        // This one fixed line is the only thing this method contributes, and its wording is what
        // sets this generator apart from the other two.
        lines.add("Patterns Generator");
    }
}
