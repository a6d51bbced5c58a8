/*
 * Routes UsEntity to GeckoLib, where UsModel names the files to load.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.UsModel;
import com.example.donotjoin.entity.UsEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for UsEntity, backed by a new UsModel.
 */
public class UsRenderer extends GeoEntityRenderer<UsEntity> {
    public UsRenderer(EntityRendererProvider.Context context) {
        super(context, new UsModel());
        // 0.6F is slightly above most siblings' 0.5F; it must follow super to take effect.
        this.f_114477_ = 0.6F;
    }
}
