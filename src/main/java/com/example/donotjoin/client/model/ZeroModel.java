package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.ZeroEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for ZeroEntity: one set of zero geometry, texture and animation files in the
 * do_not_join namespace for every instance.
 */
public class ZeroModel extends GeoModel<ZeroEntity> {
    @Override
    public ResourceLocation getModelResource(ZeroEntity entity) {
        return new ResourceLocation("do_not_join", "geo/zero.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ZeroEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/zero.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ZeroEntity entity) {
        return new ResourceLocation("do_not_join", "animations/zero.animation.json");
    }
}
