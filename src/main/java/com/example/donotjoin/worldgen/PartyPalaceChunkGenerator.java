package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * A void built by PartyPalaceFeature: one hall per 2x2 chunks at Y 0.
 */
public class PartyPalaceChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<PartyPalaceChunkGenerator> CODEC = codec(PartyPalaceChunkGenerator::new);

    public PartyPalaceChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.PARTY_PALACE_FEATURE);
    }
}
