/*
 * Gives GeckoLib TheySeeEntity along with TheySeeModel, which names its geometry, texture and
 * animation.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.TheySeeModel;
import com.example.donotjoin.entity.TheySeeEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for TheySeeEntity, backed by a new TheySeeModel.
 */
public class TheySeeRenderer extends GeoEntityRenderer<TheySeeEntity> {
    public TheySeeRenderer(EntityRendererProvider.Context context) {
        super(context, new TheySeeModel());
        // 0.5F, set after the base constructor runs so this value is the one kept.
        this.f_114477_ = 0.5F;
    }
}
