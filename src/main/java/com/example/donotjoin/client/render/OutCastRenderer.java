/*
 * Feeds OutCastEntity to GeckoLib, with OutCastModel resolving geometry, texture and animation.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.OutCastModel;
import com.example.donotjoin.entity.OutCastEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for OutCastEntity, backed by a new OutCastModel.
 */
public class OutCastRenderer extends GeoEntityRenderer<OutCastEntity> {
    public OutCastRenderer(EntityRendererProvider.Context context) {
        super(context, new OutCastModel());
        // 0.5F, written once after super; changing it affects only this entity's renderer.
        this.f_114477_ = 0.5F;
    }
}
