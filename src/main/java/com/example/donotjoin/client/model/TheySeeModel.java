package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.TheySeeEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for TheySeeEntity: one set of they_see geometry, texture and animation files in the
 * do_not_join namespace for every instance.
 */
public class TheySeeModel extends GeoModel<TheySeeEntity> {
    @Override
    public ResourceLocation getModelResource(TheySeeEntity entity) {
        return new ResourceLocation("do_not_join", "geo/they_see.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TheySeeEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/they_see.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TheySeeEntity entity) {
        return new ResourceLocation("do_not_join", "animations/they_see.animation.json");
    }
}
