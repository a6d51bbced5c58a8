package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * Flat grass ground with its top at Y 63, under the giant pieces of MegalophobiaFeature. Portal
 * arrivals land on this surface 64 to 192 blocks from the centre.
 */
public class MegalophobiaChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<MegalophobiaChunkGenerator> CODEC = codec(MegalophobiaChunkGenerator::new);

    public MegalophobiaChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.MEGALOPHOBIA_FEATURE, GRASS, DIRT);
    }

    @Override
    protected int surfaceY(int x, int z) {
        return 63;
    }
}
