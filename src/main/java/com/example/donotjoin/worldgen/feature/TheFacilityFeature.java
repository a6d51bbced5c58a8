package com.example.donotjoin.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * One piece per chunk at Y 64, as in FormerGrasslandsFeature, with floors at Y 65 under the Y 66
 * arrivals. Chunk (0, 0) is the entrance hall, where the Grasslands Us drops the player, and about
 * one chunk in fifty holds an exit.
 */
public class TheFacilityFeature extends CellTemplateFeature {

    public TheFacilityFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec, 1, 64);
    }

    @Override
    protected String template(int cellX, int cellZ, RandomSource random) {
        if (cellX == 0 && cellZ == 0) {
            return "thefacilityentrancechunk";
        }
        return random.m_188501_() < 0.02f ? "thefacilityexitchunk"
                : "thefacilitychunk" + (1 + random.m_188503_(2));
    }
}
