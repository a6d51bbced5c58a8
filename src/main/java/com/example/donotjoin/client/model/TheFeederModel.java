/*
 * Points GeckoLib at one fixed geometry, texture and animation file under do_not_join for
 * TheFeederEntity; the entity argument e is never read, so every instance shares the same three
 * assets.
 */
package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.TheFeederEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TheFeederModel extends GeoModel<TheFeederEntity> {
    @Override
    public ResourceLocation getModelResource(TheFeederEntity e) {
        return new ResourceLocation("do_not_join", "geo/the_feeder.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TheFeederEntity e) {
        return new ResourceLocation("do_not_join", "textures/entity/the_feeder.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TheFeederEntity e) {
        return new ResourceLocation("do_not_join", "animations/the_feeder.animation.json");
    }
}
