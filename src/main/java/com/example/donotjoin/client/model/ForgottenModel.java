package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.ForgottenEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for ForgottenEntity: one set of forgotten geometry, texture and animation files in the
 * do_not_join namespace for every instance.
 */
public class ForgottenModel extends GeoModel<ForgottenEntity> {
    @Override
    public ResourceLocation getModelResource(ForgottenEntity entity) {
        return new ResourceLocation("do_not_join", "geo/forgotten.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ForgottenEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/forgotten.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ForgottenEntity entity) {
        return new ResourceLocation("do_not_join", "animations/forgotten.animation.json");
    }
}
