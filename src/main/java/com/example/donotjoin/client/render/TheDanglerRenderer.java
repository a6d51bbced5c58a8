/*
 * Hands TheDanglerEntity to GeckoLib, pairing it with a fresh TheDanglerModel for its resources.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.TheDanglerModel;
import com.example.donotjoin.entity.TheDanglerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for TheDanglerEntity, backed by a new TheDanglerModel.
 */
public class TheDanglerRenderer extends GeoEntityRenderer<TheDanglerEntity> {
    public TheDanglerRenderer(EntityRendererProvider.Context context) {
        super(context, new TheDanglerModel());
        // 0.0F, as in GlitchRenderer; being set after super, it replaces the inherited default.
        this.f_114477_ = 0.0F;
    }
}
