/*
 * Routes LoreHandEntity into GeckoLib, with LoreHandModel supplying the file locations.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.LoreHandModel;
import com.example.donotjoin.entity.LoreHandEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for LoreHandEntity, backed by a new LoreHandModel.
 */
public class LoreHandRenderer extends GeoEntityRenderer<LoreHandEntity> {
    public LoreHandRenderer(EntityRendererProvider.Context context) {
        super(context, new LoreHandModel());
        // 2.0F is the largest value among these GeckoLib renderers; it is written after super so
        // it wins over the inherited default.
        this.f_114477_ = 2.0F;
    }
}
