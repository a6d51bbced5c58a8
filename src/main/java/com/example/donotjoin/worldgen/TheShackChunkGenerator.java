package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * A void built by TheShackFeature: one piece per chunk at Y 0, the shack itself at chunk (0, 0).
 */
public class TheShackChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<TheShackChunkGenerator> CODEC = codec(TheShackChunkGenerator::new);

    public TheShackChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.THE_SHACK_FEATURE);
    }
}
