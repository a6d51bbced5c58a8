package com.example.donotjoin.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * One piece per chunk at Y 0, the exit at chunk (0, 0), as in ClaustrophobiaFeature. Arrivals
 * stand at Y 2 on the floors at Y 1.
 */
public class BinaryFeature extends CellTemplateFeature {

    public BinaryFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec, 1, 0);
    }

    @Override
    protected String template(int cellX, int cellZ, RandomSource random) {
        return cellX == 0 && cellZ == 0 ? "binaryexitchunk"
                : "binarychunk" + (1 + random.m_188503_(2));
    }
}
