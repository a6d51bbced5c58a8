package com.example.donotjoin.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * One room per chunk at Y 0, the exit at chunk (0, 0), as in ClaustrophobiaFeature. Arrivals land
 * at Y 2, 32 to 96 blocks from the exit.
 */
public class BasementFeature extends CellTemplateFeature {

    public BasementFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec, 1, 0);
    }

    @Override
    protected String template(int cellX, int cellZ, RandomSource random) {
        return cellX == 0 && cellZ == 0 ? "basementexitchunk"
                : "basementchunk" + (1 + random.m_188503_(2));
    }
}
