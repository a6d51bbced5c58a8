package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.GlitchEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for GlitchEntity: one set of glitch geometry, texture and animation files in the
 * do_not_join namespace for every instance.
 */
public class GlitchModel extends GeoModel<GlitchEntity> {
    @Override
    public ResourceLocation getModelResource(GlitchEntity entity) {
        return new ResourceLocation("do_not_join", "geo/glitch.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GlitchEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/glitch.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GlitchEntity entity) {
        return new ResourceLocation("do_not_join", "animations/glitch.animation.json");
    }
}
