package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.OutCastEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for OutCastEntity: one set of out_cast geometry, texture and animation files in the
 * do_not_join namespace for every instance.
 */
public class OutCastModel extends GeoModel<OutCastEntity> {
    @Override
    public ResourceLocation getModelResource(OutCastEntity entity) {
        return new ResourceLocation("do_not_join", "geo/out_cast.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(OutCastEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/out_cast.png");
    }

    @Override
    public ResourceLocation getAnimationResource(OutCastEntity entity) {
        return new ResourceLocation("do_not_join", "animations/out_cast.animation.json");
    }
}
