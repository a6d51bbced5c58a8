/*
 * Points GeckoLib at one fixed geometry, texture and animation file in the do_not_join namespace
 * for CrimsonGeodeEntity. No method reads its entity argument, so every crimson geode renders with
 * the same three assets.
 */
package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.CrimsonGeodeEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CrimsonGeodeModel extends GeoModel<CrimsonGeodeEntity> {
    @Override
    public ResourceLocation getModelResource(CrimsonGeodeEntity entity) {
        return new ResourceLocation("do_not_join", "geo/crimson_geode.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CrimsonGeodeEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/crimson_geode.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CrimsonGeodeEntity entity) {
        return new ResourceLocation("do_not_join", "animations/crimson_geode.animation.json");
    }
}
