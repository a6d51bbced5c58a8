/*
 * Draws Player79BeastEntity with GeckoLib's GeoEntityRenderer around a fresh Player79BeastModel,
 * setting the inherited f_114477_ to 1.0 after the parent constructor runs.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.Player79BeastModel;
import com.example.donotjoin.entity.Player79BeastEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class Player79BeastRenderer extends GeoEntityRenderer<Player79BeastEntity> {

    public Player79BeastRenderer(EntityRendererProvider.Context context) {
        super(context, new Player79BeastModel());
        this.f_114477_ = 1.0f;
    }
}
