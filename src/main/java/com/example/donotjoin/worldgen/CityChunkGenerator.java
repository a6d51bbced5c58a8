package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * Flat stone ground with its top at Y 63. CityFeature stands its 32-block blocks on it, and the
 * portal landing and ZeroSpawnTickEvent look for that surface.
 */
public class CityChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<CityChunkGenerator> CODEC = codec(CityChunkGenerator::new);

    public CityChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.CITY_FEATURE, STONE, STONE);
    }

    @Override
    protected int surfaceY(int x, int z) {
        return 63;
    }
}
