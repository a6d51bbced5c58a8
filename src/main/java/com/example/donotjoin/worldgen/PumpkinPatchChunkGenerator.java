package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * A void built by PumpkinPatchFeature: one piece per chunk at Y 0.
 */
public class PumpkinPatchChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<PumpkinPatchChunkGenerator> CODEC = codec(PumpkinPatchChunkGenerator::new);

    public PumpkinPatchChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.PUMPKIN_PATCH_FEATURE);
    }
}
