/*
 * Connects ForgottenEntity to GeckoLib, which reads its files through the ForgottenModel passed up
 * in the constructor.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.ForgottenModel;
import com.example.donotjoin.entity.ForgottenEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for ForgottenEntity, backed by a new ForgottenModel.
 */
public class ForgottenRenderer extends GeoEntityRenderer<ForgottenEntity> {
    public ForgottenRenderer(EntityRendererProvider.Context context) {
        super(context, new ForgottenModel());
        // Set once per renderer, after the base constructor runs; 0.5F matches most of the sibling
        // GeckoLib renderers.
        this.f_114477_ = 0.5F;
    }
}
