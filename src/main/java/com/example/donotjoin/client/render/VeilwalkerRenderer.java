/*
 * Connects VeilwalkerEntity to GeckoLib, which reads the veilwalker files named by
 * VeilwalkerModel.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.VeilwalkerModel;
import com.example.donotjoin.entity.VeilwalkerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for VeilwalkerEntity, backed by a new VeilwalkerModel.
 */
public class VeilwalkerRenderer extends GeoEntityRenderer<VeilwalkerEntity> {
    public VeilwalkerRenderer(EntityRendererProvider.Context context) {
        super(context, new VeilwalkerModel());
        // 1.5F is second only to LoreHandRenderer's 2.0F among these renderers; it is written
        // after super so it sticks.
        this.f_114477_ = 1.5F;
    }
}
