/*
 * Lets GeckoLib draw UnknownPhase2Entity from the unknown_phase2 files that UnknownPhase2Model
 * points at, separate from UnknownRenderer's model.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.UnknownPhase2Model;
import com.example.donotjoin.entity.UnknownPhase2Entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for UnknownPhase2Entity, backed by a new UnknownPhase2Model.
 */
public class UnknownPhase2Renderer extends GeoEntityRenderer<UnknownPhase2Entity> {
    public UnknownPhase2Renderer(EntityRendererProvider.Context context) {
        super(context, new UnknownPhase2Model());
        // 0.5F, the same as UnknownRenderer; written after super to take effect.
        this.f_114477_ = 0.5F;
    }
}
