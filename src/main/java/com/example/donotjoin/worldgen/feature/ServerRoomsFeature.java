package com.example.donotjoin.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * One of three server rooms per 2x2 chunks at Y 0, as in PrisonFeature.
 */
public class ServerRoomsFeature extends CellTemplateFeature {

    public ServerRoomsFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec, 2, 0);
    }

    @Override
    protected String template(int cellX, int cellZ, RandomSource random) {
        return "serverroomschunk" + (1 + random.m_188503_(3));
    }
}
