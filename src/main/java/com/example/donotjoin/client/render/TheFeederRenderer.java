/*
 * Draws TheFeederEntity with GeckoLib's GeoEntityRenderer around a fresh TheFeederModel, setting
 * the inherited f_114477_ to 2.5 after the parent constructor runs.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.TheFeederModel;
import com.example.donotjoin.entity.TheFeederEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TheFeederRenderer extends GeoEntityRenderer<TheFeederEntity> {

    public TheFeederRenderer(EntityRendererProvider.Context context) {
        super(context, new TheFeederModel());
        this.f_114477_ = 2.5f;
    }
}
