/*
 * Gives GeckoLib fixed asset paths for Player79FormEntity and ignores the entity passed in.
 * Geometry and animation use player79_form files, while the texture is
 * textures/entity/player79.png without the _form suffix.
 */
package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.Player79FormEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class Player79FormModel extends GeoModel<Player79FormEntity> {
    @Override
    public ResourceLocation getModelResource(Player79FormEntity entity) {
        return new ResourceLocation("do_not_join", "geo/player79_form.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Player79FormEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/player79.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Player79FormEntity entity) {
        return new ResourceLocation("do_not_join", "animations/player79_form.animation.json");
    }
}
