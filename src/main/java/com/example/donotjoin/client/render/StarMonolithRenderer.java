/*
 * Draws StarMonolithEntity with GeckoLib's GeoEntityRenderer around a fresh StarMonolithModel,
 * setting the inherited f_114477_ to 0.8 after the parent constructor runs.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.StarMonolithModel;
import com.example.donotjoin.entity.StarMonolithEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StarMonolithRenderer extends GeoEntityRenderer<StarMonolithEntity> {
    public StarMonolithRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new StarMonolithModel());
        this.f_114477_ = 0.8F;
    }
}
