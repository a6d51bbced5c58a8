package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.SystemEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for SystemEntity: one set of system geometry, texture and animation files in the
 * do_not_join namespace for every instance.
 */
public class SystemModel extends GeoModel<SystemEntity> {
    @Override
    public ResourceLocation getModelResource(SystemEntity entity) {
        return new ResourceLocation("do_not_join", "geo/system.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SystemEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/system.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SystemEntity entity) {
        return new ResourceLocation("do_not_join", "animations/system.animation.json");
    }
}
