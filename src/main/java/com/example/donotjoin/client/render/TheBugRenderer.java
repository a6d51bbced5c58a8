/*
 * Connects TheBugEntity to GeckoLib through TheBugModel, which resolves its files.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.TheBugModel;
import com.example.donotjoin.entity.TheBugEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for TheBugEntity, backed by a new TheBugModel.
 */
public class TheBugRenderer extends GeoEntityRenderer<TheBugEntity> {
    public TheBugRenderer(EntityRendererProvider.Context context) {
        super(context, new TheBugModel());
        // 0.4F is a little under the 0.5F most siblings use; it takes effect because it is written
        // after super.
        this.f_114477_ = 0.4F;
    }
}
