package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * A void built by FamilyHouseFeature: one house per 2x2 chunks at Y 0.
 */
public class FamilyHouseChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<FamilyHouseChunkGenerator> CODEC = codec(FamilyHouseChunkGenerator::new);

    public FamilyHouseChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.FAMILY_HOUSE_FEATURE);
    }
}
