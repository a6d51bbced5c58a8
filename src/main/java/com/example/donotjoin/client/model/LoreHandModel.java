/*
 * Points GeckoLib at one fixed geometry, texture and animation file under do_not_join for
 * LoreHandEntity; no method reads its entity argument, so every lore hand instance shares the same
 * assets.
 */
package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.LoreHandEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class LoreHandModel extends GeoModel<LoreHandEntity> {
    @Override
    public ResourceLocation getModelResource(LoreHandEntity entity) {
        return new ResourceLocation("do_not_join", "geo/lore_hand.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(LoreHandEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/lore_hand.png");
    }

    @Override
    public ResourceLocation getAnimationResource(LoreHandEntity entity) {
        return new ResourceLocation("do_not_join", "animations/lore_hand.animation.json");
    }
}
