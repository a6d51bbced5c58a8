/*
 * Gives GeckoLib fixed geometry, texture and animation paths under do_not_join for
 * Player79GliderEntity, all named player79_glider; the entity argument is never read, so every
 * instance renders with identical assets.
 */
package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.Player79GliderEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class Player79GliderModel extends GeoModel<Player79GliderEntity> {
    @Override
    public ResourceLocation getModelResource(Player79GliderEntity entity) {
        return new ResourceLocation("do_not_join", "geo/player79_glider.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Player79GliderEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/player79_glider.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Player79GliderEntity entity) {
        return new ResourceLocation("do_not_join", "animations/player79_glider.animation.json");
    }
}
