/*
 * Binds FeatureChunkGenerator to the former grasslands feature with no ground blocks, so every
 * chunk starts empty and the feature builds the whole dimension.
 */
package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * A void built by FormerGrasslandsFeature: one piece per chunk at Y 64.
 */
public class FormerGrasslandsChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<FormerGrasslandsChunkGenerator> CODEC = codec(FormerGrasslandsChunkGenerator::new);

    public FormerGrasslandsChunkGenerator(BiomeSource biomeSource) {
        // surfaceY is not overridden, so the feature's origin is Y 0 at each chunk's north-west
        // corner; any higher placement is the feature's own.
        super(biomeSource, CODEC, ModFeatures.FORMER_GRASSLANDS_FEATURE);
    }
}
