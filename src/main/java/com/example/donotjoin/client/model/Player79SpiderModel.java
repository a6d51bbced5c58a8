/*
 * Gives GeckoLib fixed geometry, texture and animation paths under do_not_join for
 * Player79SpiderEntity, all named player79_spider; the entity argument is never read, so every
 * instance renders with identical assets.
 */
package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.Player79SpiderEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class Player79SpiderModel extends GeoModel<Player79SpiderEntity> {
    @Override
    public ResourceLocation getModelResource(Player79SpiderEntity entity) {
        return new ResourceLocation("do_not_join", "geo/player79_spider.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Player79SpiderEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/player79_spider.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Player79SpiderEntity entity) {
        return new ResourceLocation("do_not_join", "animations/player79_spider.animation.json");
    }
}
