package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * A void built by ClaustrophobiaFeature: one piece per chunk at Y 0.
 */
public class ClaustrophobiaChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<ClaustrophobiaChunkGenerator> CODEC = codec(ClaustrophobiaChunkGenerator::new);

    public ClaustrophobiaChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.CLAUSTROPHOBIA_FEATURE);
    }
}
