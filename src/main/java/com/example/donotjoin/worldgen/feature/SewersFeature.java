package com.example.donotjoin.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * One tunnel section per 2x2 chunks at Y 0, as in PrisonFeature, with floors at Y 8. About one
 * section in thirty holds an exit, which arrivals keep 48 blocks away from.
 */
public class SewersFeature extends CellTemplateFeature {

    public SewersFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec, 2, 0);
    }

    @Override
    protected String template(int cellX, int cellZ, RandomSource random) {
        return random.m_188501_() < 0.03f ? "sewerschunkexit"
                : "sewerschunk" + (1 + random.m_188503_(3));
    }
}
