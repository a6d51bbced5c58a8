package com.example.donotjoin.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * One of three houses per 2x2 chunks at Y 0, like ChristHouseFeature without the bloodlusts.
 * Portal arrivals stand on the OAK_PLANKS floors of the templates.
 */
public class FamilyHouseFeature extends CellTemplateFeature {

    public FamilyHouseFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec, 2, 0);
    }

    @Override
    protected String template(int cellX, int cellZ, RandomSource random) {
        return "familyhousechunk" + (1 + random.m_188503_(3));
    }
}
