package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.TheDanglerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for TheDanglerEntity: one set of the_dangler geometry, texture and animation files in the
 * do_not_join namespace for every instance.
 */
public class TheDanglerModel extends GeoModel<TheDanglerEntity> {
    @Override
    public ResourceLocation getModelResource(TheDanglerEntity entity) {
        return new ResourceLocation("do_not_join", "geo/the_dangler.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TheDanglerEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/the_dangler.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TheDanglerEntity entity) {
        return new ResourceLocation("do_not_join", "animations/the_dangler.animation.json");
    }
}
