package com.example.donotjoin.worldgen;

import com.example.donotjoin.registry.ModBlocks;
import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * A flat pink sand beach with its top at Y 71. The paradise event looks for PINK_SAND with two
 * free blocks above and puts the player at Y 72, so the sand must stay at 71 around (0, 0).
 * ParadiseFeature decorates it.
 */
public class ParadiseChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<ParadiseChunkGenerator> CODEC = codec(ParadiseChunkGenerator::new);

    public ParadiseChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.PARADISE_FEATURE,
                ModBlocks.PINK_SAND.get().m_49966_(), ModBlocks.PINK_SAND.get().m_49966_());
    }

    @Override
    protected int surfaceY(int x, int z) {
        return 71;
    }
}
