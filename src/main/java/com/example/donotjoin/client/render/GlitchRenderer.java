/*
 * Hands GlitchEntity to GeckoLib together with a GlitchModel, which resolves its resource paths.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.GlitchModel;
import com.example.donotjoin.entity.GlitchEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for GlitchEntity, backed by a new GlitchModel.
 */
public class GlitchRenderer extends GeoEntityRenderer<GlitchEntity> {
    public GlitchRenderer(EntityRendererProvider.Context context) {
        super(context, new GlitchModel());
        // 0.0F here, as in TheDanglerRenderer, where most siblings use 0.5F; this line must follow
        // super to take effect.
        this.f_114477_ = 0.0F;
    }
}
