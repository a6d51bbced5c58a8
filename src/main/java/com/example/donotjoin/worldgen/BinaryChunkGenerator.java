package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * A void built by BinaryFeature: one piece per chunk at Y 0, floors at Y 1.
 */
public class BinaryChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<BinaryChunkGenerator> CODEC = codec(BinaryChunkGenerator::new);

    public BinaryChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.BINARY_FEATURE);
    }
}
