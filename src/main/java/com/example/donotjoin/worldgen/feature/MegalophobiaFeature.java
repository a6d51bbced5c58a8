package com.example.donotjoin.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Stands 32-block squares on the ground: the exit at tile (0, 0), a giant structure on one tile in
 * ten and open ground pieces elsewhere.
 */
public class MegalophobiaFeature extends CellTemplateFeature {

    public MegalophobiaFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec, 2, SURFACE);
    }

    @Override
    protected String template(int cellX, int cellZ, RandomSource random) {
        if (cellX == 0 && cellZ == 0) {
            return "megalophobiaexitchunk";
        }
        return random.m_188503_(10) == 0 ? "megalophobiastructurechunk" : "megalophobiachunk";
    }
}
