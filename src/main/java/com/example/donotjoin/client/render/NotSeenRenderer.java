/*
 * Lets GeckoLib render NotSeenEntity from the resources that NotSeenModel points at.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.NotSeenModel;
import com.example.donotjoin.entity.NotSeenEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for NotSeenEntity, backed by a new NotSeenModel.
 */
public class NotSeenRenderer extends GeoEntityRenderer<NotSeenEntity> {
    public NotSeenRenderer(EntityRendererProvider.Context context) {
        super(context, new NotSeenModel());
        // Must come after super, which would otherwise leave the inherited default; 0.5F is the
        // common value here.
        this.f_114477_ = 0.5F;
    }
}
