package com.example.donotjoin.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Stands the one grasslands entrance on the ground at chunk (0, 0), as ToleranceChunkGenerator
 * places turbulententrance. Every other chunk is left to the grass.
 */
public class GrasslandsEntranceFeature extends CellTemplateFeature {

    public GrasslandsEntranceFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec, 1, SURFACE);
    }

    @Override
    protected String template(int cellX, int cellZ, RandomSource random) {
        return cellX == 0 && cellZ == 0 ? "grasslandsentrance" : null;
    }
}
