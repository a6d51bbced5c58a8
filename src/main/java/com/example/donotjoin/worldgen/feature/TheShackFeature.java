package com.example.donotjoin.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * One piece per chunk at Y 0, as in ClaustrophobiaFeature: the shack with its exit at chunk (0,
 * 0), the same surroundings elsewhere.
 */
public class TheShackFeature extends CellTemplateFeature {

    public TheShackFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec, 1, 0);
    }

    @Override
    protected String template(int cellX, int cellZ, RandomSource random) {
        return cellX == 0 && cellZ == 0 ? "theshackexitchunk" : "theshackchunk";
    }
}
