package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.TheTemplateEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for TheTemplateEntity: one set of the_template geometry, texture and animation files in the
 * do_not_join namespace for every instance.
 */
public class TheTemplateModel extends GeoModel<TheTemplateEntity> {
    @Override
    public ResourceLocation getModelResource(TheTemplateEntity entity) {
        return new ResourceLocation("do_not_join", "geo/the_template.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TheTemplateEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/the_template.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TheTemplateEntity entity) {
        return new ResourceLocation("do_not_join", "animations/the_template.animation.json");
    }
}
