/*
 * Pairs UnknownEntity with GeckoLib, with UnknownModel resolving the resources.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.UnknownModel;
import com.example.donotjoin.entity.UnknownEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for UnknownEntity, backed by a new UnknownModel.
 */
public class UnknownRenderer extends GeoEntityRenderer<UnknownEntity> {
    public UnknownRenderer(EntityRendererProvider.Context context) {
        super(context, new UnknownModel());
        // Set after super returns so 0.5F replaces the inherited default value.
        this.f_114477_ = 0.5F;
    }
}
