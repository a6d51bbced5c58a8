package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.UnknownPhase2Entity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for UnknownPhase2Entity: one set of unknown_phase2 geometry, texture and animation files in the
 * do_not_join namespace for every instance.
 */
public class UnknownPhase2Model extends GeoModel<UnknownPhase2Entity> {
    @Override
    public ResourceLocation getModelResource(UnknownPhase2Entity entity) {
        return new ResourceLocation("do_not_join", "geo/unknown_phase2.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(UnknownPhase2Entity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/unknown_phase2.png");
    }

    @Override
    public ResourceLocation getAnimationResource(UnknownPhase2Entity entity) {
        return new ResourceLocation("do_not_join", "animations/unknown_phase2.animation.json");
    }
}
