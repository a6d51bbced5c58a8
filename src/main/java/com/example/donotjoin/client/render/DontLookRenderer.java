/*
 * Lets GeckoLib draw DontLookEntity, taking geometry, texture and animation paths from
 * DontLookModel.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.DontLookModel;
import com.example.donotjoin.entity.DontLookEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for DontLookEntity, backed by a new DontLookModel.
 */
public class DontLookRenderer extends GeoEntityRenderer<DontLookEntity> {
    public DontLookRenderer(EntityRendererProvider.Context context) {
        super(context, new DontLookModel());
        // Assigned after super so it replaces the inherited default; 0.5F is the value most
        // renderers here use.
        this.f_114477_ = 0.5F;
    }
}
