/*
 * Points GeckoLib at one fixed geometry, texture and animation file under do_not_join for
 * StarMonolithEntity; no method reads its entity argument, so every monolith instance shares the
 * same three assets.
 */
package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.StarMonolithEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StarMonolithModel extends GeoModel<StarMonolithEntity> {
    @Override
    public ResourceLocation getModelResource(StarMonolithEntity entity) {
        return new ResourceLocation("do_not_join", "geo/star_monolith.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(StarMonolithEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/star_monolith.png");
    }

    @Override
    public ResourceLocation getAnimationResource(StarMonolithEntity entity) {
        return new ResourceLocation("do_not_join", "animations/star_monolith.animation.json");
    }
}
