package com.example.donotjoin.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Tiles the city ground in 32-block squares, as SandboxFeature tiles its void. Tile (0, 0) holds
 * the way out.
 */
public class CityFeature extends CellTemplateFeature {

    public CityFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec, 2, SURFACE);
    }

    @Override
    protected String template(int cellX, int cellZ, RandomSource random) {
        return cellX == 0 && cellZ == 0 ? "citychunkexit" : "citychunk" + (1 + random.m_188503_(4));
    }
}
