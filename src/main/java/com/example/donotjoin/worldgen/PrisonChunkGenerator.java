package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * A void built by PrisonFeature: one room per 2x2 chunks at Y 0, floors at Y 8.
 */
public class PrisonChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<PrisonChunkGenerator> CODEC = codec(PrisonChunkGenerator::new);

    public PrisonChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.PRISON_FEATURE);
    }
}
