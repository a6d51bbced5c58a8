package com.example.donotjoin.worldgen;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.biome.BiomeSource;

/**
 * Old-style land: steep grass hills over dirt and stone, with no feature. The nightmare event
 * lands on the MOTION_BLOCKING_NO_LEAVES surface near the shared spawn.
 */
public class Minecraft2009ChunkGenerator extends FeatureChunkGenerator {
    public static final Codec<Minecraft2009ChunkGenerator> CODEC = codec(Minecraft2009ChunkGenerator::new);

    public Minecraft2009ChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource, CODEC, null, GRASS, DIRT);
    }

    /**
     * The parts add up to at most 14, so heights run from 50 to 78 and ignore the world seed.
     */
    @Override
    protected int surfaceY(int x, int z) {
        double hills = Math.sin(x * 0.05) * 6.0 + Math.cos(z * 0.04) * 6.0;
        double bumps = Math.sin((x + z) * 0.11) * 2.0;
        return 64 + (int) Math.round(hills + bumps);
    }
}
