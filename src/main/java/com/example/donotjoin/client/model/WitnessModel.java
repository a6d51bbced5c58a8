package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.WitnessEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for WitnessEntity: one set of witness geometry, texture and animation files in the
 * do_not_join namespace for every instance.
 */
public class WitnessModel extends GeoModel<WitnessEntity> {
    @Override
    public ResourceLocation getModelResource(WitnessEntity entity) {
        return new ResourceLocation("do_not_join", "geo/witness.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(WitnessEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/witness.png");
    }

    @Override
    public ResourceLocation getAnimationResource(WitnessEntity entity) {
        return new ResourceLocation("do_not_join", "animations/witness.animation.json");
    }
}
