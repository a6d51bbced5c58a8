// Stand-in for the host's ChunkGenerator.
package net.minecraft.world.level.chunk;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.structure.StructureSet;

/**
 * A level's chunk generator. ServerLevel generates a chunk on first touch: m_213974_ (fill), m_214194_ (surface),
 * m_213679_ (carvers), then m_213609_ (decoration) once the chunk or a neighbour is needed.
 */
public abstract class ChunkGenerator {
    protected final BiomeSource f_62137_;

    public ChunkGenerator(BiomeSource biomeSource) {
        this.f_62137_ = biomeSource;
    }

    /** codec */
    protected abstract Codec<? extends ChunkGenerator> m_6909_();

    /** getBiomeSource */
    public BiomeSource m_62218_() {
        return f_62137_;
    }

    /** createState */
    public ChunkGeneratorStructureState m_255169_(HolderLookup<StructureSet> structureSets, RandomState randomState, long seed) {
        return ChunkGeneratorStructureState.m_255343_(randomState, seed, f_62137_, Stream.empty());
    }

    /** fillFromNoise */
    public abstract CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState,
            StructureManager structureManager, ChunkAccess chunk);

    /** applyCarvers */
    public abstract void m_213679_(WorldGenRegion level, long seed, RandomState randomState, BiomeManager biomeManager,
            StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step);

    /**
     * applyBiomeDecoration: places the features the biome source's biome JSON lists, each at the chunk's minimum
     * corner, with a random seeded from the level seed and the chunk.
     */
    public void m_213609_(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        BlockPos origin = chunk.m_7697_().m_45615_();
        long seed = level.m_7328_() + chunk.m_7697_().f_45578_ * 341873128712L + chunk.m_7697_().f_45579_ * 132897987541L;
        int index = 0;
        for (BiomeSource.PlacedFeature placed : f_62137_ == null ? List.<BiomeSource.PlacedFeature>of() : f_62137_.features()) {
            RandomSource random = RandomSource.m_216335_(seed + index++);
            placed.place(level, this, random, origin);
        }
    }

    /** buildSurface */
    public abstract void m_214194_(WorldGenRegion level, StructureManager structureManager, RandomState randomState, ChunkAccess chunk);

    /** spawnOriginalMobs */
    public abstract void m_6929_(WorldGenRegion level);

    /** getGenDepth */
    public abstract int m_6331_();

    /** getSeaLevel */
    public abstract int m_6337_();

    /** getMinY */
    public abstract int m_142062_();

    /** getBaseHeight */
    public abstract int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState);

    /** getBaseColumn */
    public abstract NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState);

    /** addDebugScreenInfo */
    public abstract void m_213600_(List<String> info, RandomState randomState, BlockPos pos);
}
