package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.OldEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for OldEntity: one set of old geometry, texture and animation files in the
 * do_not_join namespace for every instance.
 */
public class OldModel extends GeoModel<OldEntity> {
    @Override
    public ResourceLocation getModelResource(OldEntity entity) {
        return new ResourceLocation("do_not_join", "geo/old.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(OldEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/old.png");
    }

    @Override
    public ResourceLocation getAnimationResource(OldEntity entity) {
        return new ResourceLocation("do_not_join", "animations/old.animation.json");
    }
}
