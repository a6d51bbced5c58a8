package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.MissingEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for MissingEntity: one set of missing geometry, texture and animation files in the
 * do_not_join namespace for every instance.
 */
public class MissingModel extends GeoModel<MissingEntity> {
    @Override
    public ResourceLocation getModelResource(MissingEntity entity) {
        return new ResourceLocation("do_not_join", "geo/missing.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MissingEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/missing.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MissingEntity entity) {
        return new ResourceLocation("do_not_join", "animations/missing.animation.json");
    }
}
