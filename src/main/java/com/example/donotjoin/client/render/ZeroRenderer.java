/*
 * Lets GeckoLib render ZeroEntity from the zero files that ZeroModel returns.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.ZeroModel;
import com.example.donotjoin.entity.ZeroEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for ZeroEntity, backed by a new ZeroModel.
 */
public class ZeroRenderer extends GeoEntityRenderer<ZeroEntity> {
    public ZeroRenderer(EntityRendererProvider.Context context) {
        super(context, new ZeroModel());
        // 0.5F, set after super so this renderer keeps it over the inherited default.
        this.f_114477_ = 0.5F;
    }
}
