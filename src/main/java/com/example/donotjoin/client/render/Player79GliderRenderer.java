/*
 * Draws Player79GliderEntity with GeckoLib's GeoEntityRenderer around a fresh Player79GliderModel
 * and sets the inherited f_114477_ to 0.45 after the parent constructor runs.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.Player79GliderModel;
import com.example.donotjoin.entity.Player79GliderEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class Player79GliderRenderer extends GeoEntityRenderer<Player79GliderEntity> {

    public Player79GliderRenderer(EntityRendererProvider.Context context) {
        super(context, new Player79GliderModel());
        this.f_114477_ = 0.45f;
    }
}
