/*
 * Binds FeatureChunkGenerator to the sandbox feature alone, leaving every chunk as void until that
 * feature places its blocks.
 */
package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * A void built by SandboxFeature: 32-block tiles at Y 0.
 */
public class SandboxChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<SandboxChunkGenerator> CODEC = codec(SandboxChunkGenerator::new);

    public SandboxChunkGenerator(BiomeSource biomeSource) {
        // The three-argument super passes null ground blocks, and with the default surfaceY each
        // chunk gets no fill.
        super(biomeSource, CODEC, ModFeatures.SANDBOX_FEATURE);
    }
}
