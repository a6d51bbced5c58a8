package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * A void built by TheFacilityFeature: one piece per chunk at Y 64, floors at Y 65.
 */
public class TheFacilityChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<TheFacilityChunkGenerator> CODEC = codec(TheFacilityChunkGenerator::new);

    public TheFacilityChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.THE_FACILITY_FEATURE);
    }
}
