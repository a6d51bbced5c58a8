package com.example.donotjoin.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * One hall per 2x2 chunks at Y 0, the exit in group (0, 0). Portal arrivals need the LIME_WOOL
 * floors of the templates, or the trip is cancelled.
 */
public class PartyPalaceFeature extends CellTemplateFeature {

    public PartyPalaceFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec, 2, 0);
    }

    @Override
    protected String template(int cellX, int cellZ, RandomSource random) {
        return cellX == 0 && cellZ == 0 ? "partypalaceexitchunk"
                : "partypalacechunk" + (1 + random.m_188503_(2));
    }
}
