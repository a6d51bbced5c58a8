package com.example.donotjoin.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Decorates the beach: one chunk in eight gets a small template standing on the sand, the rest
 * stay open for the paradise landing.
 */
public class ParadiseFeature extends CellTemplateFeature {

    public ParadiseFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec, 1, SURFACE);
    }

    @Override
    protected String template(int cellX, int cellZ, RandomSource random) {
        return random.m_188503_(8) == 0 ? "paradisestructure" + (1 + random.m_188503_(2)) : null;
    }
}
