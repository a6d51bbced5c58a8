package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * A void built by EntamaphobiaFeature: one piece per 2x2 chunks at Y 0.
 */
public class EntamaphobiaChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<EntamaphobiaChunkGenerator> CODEC = codec(EntamaphobiaChunkGenerator::new);

    public EntamaphobiaChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.ENTAMAPHOBIA_FEATURE);
    }
}
