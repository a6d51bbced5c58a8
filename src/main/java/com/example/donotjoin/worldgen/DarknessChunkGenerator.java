package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * A void built by DarknessFeature: 32-block tiles whose floors lie at Y 65.
 */
public class DarknessChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<DarknessChunkGenerator> CODEC = codec(DarknessChunkGenerator::new);

    public DarknessChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.DARKNESS_FEATURE);
    }
}
