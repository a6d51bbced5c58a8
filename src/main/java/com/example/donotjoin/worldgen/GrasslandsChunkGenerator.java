package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * Gently rolling grass from Y 60 to 68, which the nightmare and Player79 events search for
 * GRASS_BLOCK. GrasslandsEntranceFeature puts its one entrance on the ground at chunk (0, 0).
 */
public class GrasslandsChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<GrasslandsChunkGenerator> CODEC = codec(GrasslandsChunkGenerator::new);

    public GrasslandsChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.GRASSLANDS_ENTRANCE, GRASS, DIRT);
    }

    /**
     * Each wave lies in [-2, 2], so heights run from 60 to 68 and ignore the world seed.
     */
    @Override
    protected int surfaceY(int x, int z) {
        return 64 + (int) Math.round(Math.sin(x * 0.02) * 2.0 + Math.cos(z * 0.025) * 2.0);
    }
}
