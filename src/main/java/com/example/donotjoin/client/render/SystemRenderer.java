/*
 * Binds SystemEntity to GeckoLib, with SystemModel naming its resource files.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.SystemModel;
import com.example.donotjoin.entity.SystemEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for SystemEntity, backed by a new SystemModel.
 */
public class SystemRenderer extends GeoEntityRenderer<SystemEntity> {
    public SystemRenderer(EntityRendererProvider.Context context) {
        super(context, new SystemModel());
        // 0.5F, set after super so it is the value this renderer keeps rather than the inherited
        // default.
        this.f_114477_ = 0.5F;
    }
}
