/*
 * Hands WitnessEntity to GeckoLib together with WitnessModel, which resolves its resource paths.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.WitnessModel;
import com.example.donotjoin.entity.WitnessEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for WitnessEntity, backed by a new WitnessModel.
 */
public class WitnessRenderer extends GeoEntityRenderer<WitnessEntity> {
    public WitnessRenderer(EntityRendererProvider.Context context) {
        super(context, new WitnessModel());
        // 0.5F, assigned once after the base constructor, replacing the inherited default.
        this.f_114477_ = 0.5F;
    }
}
