package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.TheBugEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for TheBugEntity: one set of the_bug geometry, texture and animation files in the
 * do_not_join namespace for every instance.
 */
public class TheBugModel extends GeoModel<TheBugEntity> {
    @Override
    public ResourceLocation getModelResource(TheBugEntity entity) {
        return new ResourceLocation("do_not_join", "geo/the_bug.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TheBugEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/the_bug.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TheBugEntity entity) {
        return new ResourceLocation("do_not_join", "animations/the_bug.animation.json");
    }
}
