/*
 * Draws OldEntity via GeckoLib, using the paths that OldModel returns.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.OldModel;
import com.example.donotjoin.entity.OldEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for OldEntity, backed by a new OldModel.
 */
public class OldRenderer extends GeoEntityRenderer<OldEntity> {
    public OldRenderer(EntityRendererProvider.Context context) {
        super(context, new OldModel());
        // Set after super returns, replacing the inherited value with 0.5F, as most sibling
        // renderers do.
        this.f_114477_ = 0.5F;
    }
}
