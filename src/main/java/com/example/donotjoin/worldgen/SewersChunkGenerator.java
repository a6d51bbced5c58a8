package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * A void built by SewersFeature: one tunnel section per 2x2 chunks at Y 0, floors at Y 8.
 */
public class SewersChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<SewersChunkGenerator> CODEC = codec(SewersChunkGenerator::new);

    public SewersChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.SEWERS_FEATURE);
    }
}
