package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.DontLookEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for DontLookEntity: one set of dont_look geometry, texture and animation files in the
 * do_not_join namespace for every instance.
 */
public class DontLookModel extends GeoModel<DontLookEntity> {
    @Override
    public ResourceLocation getModelResource(DontLookEntity entity) {
        return new ResourceLocation("do_not_join", "geo/dont_look.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DontLookEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/dont_look.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DontLookEntity entity) {
        return new ResourceLocation("do_not_join", "animations/dont_look.animation.json");
    }
}
