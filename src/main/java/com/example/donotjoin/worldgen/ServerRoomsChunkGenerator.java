package com.example.donotjoin.worldgen;

import com.example.donotjoin.worldgen.feature.ModFeatures;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * A void built by ServerRoomsFeature: one room per 2x2 chunks at Y 0.
 */
public class ServerRoomsChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<ServerRoomsChunkGenerator> CODEC = codec(ServerRoomsChunkGenerator::new);

    public ServerRoomsChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, ModFeatures.SERVER_ROOMS_FEATURE);
    }
}
