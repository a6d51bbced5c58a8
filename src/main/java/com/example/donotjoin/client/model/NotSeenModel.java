package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.NotSeenEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for NotSeenEntity: one set of not_seen geometry, texture and animation files in the
 * do_not_join namespace for every instance.
 */
public class NotSeenModel extends GeoModel<NotSeenEntity> {
    @Override
    public ResourceLocation getModelResource(NotSeenEntity entity) {
        return new ResourceLocation("do_not_join", "geo/not_seen.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(NotSeenEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/not_seen.png");
    }

    @Override
    public ResourceLocation getAnimationResource(NotSeenEntity entity) {
        return new ResourceLocation("do_not_join", "animations/not_seen.animation.json");
    }
}
