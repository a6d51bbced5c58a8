/*
 * Lets GeckoLib render TheIrisEntity, with TheIrisModel supplying the resource paths.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.TheIrisModel;
import com.example.donotjoin.entity.TheIrisEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for TheIrisEntity, backed by a new TheIrisModel.
 */
public class TheIrisRenderer extends GeoEntityRenderer<TheIrisEntity> {
    public TheIrisRenderer(EntityRendererProvider.Context context) {
        super(context, new TheIrisModel());
        // 0.5F, the usual value in this package, assigned after the base constructor so it sticks.
        this.f_114477_ = 0.5F;
    }
}
