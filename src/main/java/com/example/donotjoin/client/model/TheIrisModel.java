package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.TheIrisEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for TheIrisEntity: one set of the_iris geometry, texture and animation files in the
 * do_not_join namespace for every instance.
 */
public class TheIrisModel extends GeoModel<TheIrisEntity> {
    @Override
    public ResourceLocation getModelResource(TheIrisEntity entity) {
        return new ResourceLocation("do_not_join", "geo/the_iris.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TheIrisEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/the_iris.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TheIrisEntity entity) {
        return new ResourceLocation("do_not_join", "animations/the_iris.animation.json");
    }
}
