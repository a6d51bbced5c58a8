/*
 * Draws TheFleshedEntity with GeckoLib's GeoEntityRenderer around a fresh TheFleshedModel, setting
 * the inherited f_114477_ to 0.45 after the parent constructor runs.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.TheFleshedModel;
import com.example.donotjoin.entity.TheFleshedEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TheFleshedRenderer extends GeoEntityRenderer<TheFleshedEntity> {

    public TheFleshedRenderer(EntityRendererProvider.Context context) {
        super(context, new TheFleshedModel());
        this.f_114477_ = 0.45f;
    }
}
