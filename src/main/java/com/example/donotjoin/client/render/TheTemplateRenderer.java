/*
 * Connects TheTemplateEntity to GeckoLib, which loads its files through TheTemplateModel.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.TheTemplateModel;
import com.example.donotjoin.entity.TheTemplateEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for TheTemplateEntity, backed by a new TheTemplateModel.
 */
public class TheTemplateRenderer extends GeoEntityRenderer<TheTemplateEntity> {
    public TheTemplateRenderer(EntityRendererProvider.Context context) {
        super(context, new TheTemplateModel());
        // 0.7F is above the 0.5F most siblings use; it is assigned after super so it replaces the
        // inherited default.
        this.f_114477_ = 0.7F;
    }
}
