/*
 * Pairs MissingEntity with GeckoLib, where MissingModel names the files to load.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.MissingModel;
import com.example.donotjoin.entity.MissingEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for MissingEntity, backed by a new MissingModel.
 */
public class MissingRenderer extends GeoEntityRenderer<MissingEntity> {
    public MissingRenderer(EntityRendererProvider.Context context) {
        super(context, new MissingModel());
        // Written after the base constructor so this 0.5F, not the inherited default, is what the
        // renderer keeps.
        this.f_114477_ = 0.5F;
    }
}
