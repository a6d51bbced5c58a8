/*
 * Points GeckoLib at one fixed geometry, texture and animation file under do_not_join for
 * TheFleshedEntity; no method reads its entity argument, so every instance renders with the same
 * three assets.
 */
package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.TheFleshedEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TheFleshedModel extends GeoModel<TheFleshedEntity> {
    @Override
    public ResourceLocation getModelResource(TheFleshedEntity entity) {
        return new ResourceLocation("do_not_join", "geo/the_fleshed.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TheFleshedEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/the_fleshed.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TheFleshedEntity entity) {
        return new ResourceLocation("do_not_join", "animations/the_fleshed.animation.json");
    }
}
