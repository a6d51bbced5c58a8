package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * A void built by BasementFeature: one room per chunk at Y 0, floors at Y 1.
 */
public class BasementChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<BasementChunkGenerator> CODEC = codec(BasementChunkGenerator::new);

    public BasementChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.BASEMENT_FEATURE);
    }
}
