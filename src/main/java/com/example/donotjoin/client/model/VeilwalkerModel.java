package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.VeilwalkerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for VeilwalkerEntity: one set of veilwalker geometry, texture and animation files in the
 * do_not_join namespace for every instance.
 */
public class VeilwalkerModel extends GeoModel<VeilwalkerEntity> {
    @Override
    public ResourceLocation getModelResource(VeilwalkerEntity entity) {
        return new ResourceLocation("do_not_join", "geo/veilwalker.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(VeilwalkerEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/veilwalker.png");
    }

    @Override
    public ResourceLocation getAnimationResource(VeilwalkerEntity entity) {
        return new ResourceLocation("do_not_join", "animations/veilwalker.animation.json");
    }
}
