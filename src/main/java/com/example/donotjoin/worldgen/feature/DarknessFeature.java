package com.example.donotjoin.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Tiles 32-block squares at Y 64, as WorldOfHellFeature does at Y 60. The floors sit at Y 65,
 * where the darkness sleep event looks for ground; one tile in twenty gets a structure.
 */
public class DarknessFeature extends CellTemplateFeature {

    public DarknessFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec, 2, 64);
    }

    @Override
    protected String template(int cellX, int cellZ, RandomSource random) {
        return random.m_188501_() < 0.05f ? "darknessstructurechunk" : "darknesschunk";
    }
}
