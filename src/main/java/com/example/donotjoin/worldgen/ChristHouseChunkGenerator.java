package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * A void built by ChristHouseFeature: one house per 2x2 chunks at Y 0, with its bloodlusts.
 */
public class ChristHouseChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<ChristHouseChunkGenerator> CODEC = codec(ChristHouseChunkGenerator::new);

    public ChristHouseChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.CHRIST_HOUSE_FEATURE);
    }
}
