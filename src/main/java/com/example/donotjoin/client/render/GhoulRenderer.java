/*
 * Draws GhoulEntity with a vanilla LivingEntityRenderer: a GhoulModel baked from the
 * ModelLayers.f_171162_ layer, a fixed ghoul.png texture for every entity, and m_6512_ answering
 * false.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.GhoulModel;
import com.example.donotjoin.entity.GhoulEntity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class GhoulRenderer extends LivingEntityRenderer<GhoulEntity, GhoulModel> {

    public GhoulRenderer(EntityRendererProvider.Context context) {
        // The model's parts come from the context's baked layer for ModelLayers.f_171162_, looked
        // up once when the renderer is built.
        super(context, new GhoulModel(context.m_174023_(ModelLayers.f_171162_)), 0.45f);
    }

    @Override
    public ResourceLocation m_5478_(GhoulEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/ghoul.png");
    }

    @Override
    protected boolean m_6512_(GhoulEntity entity) {
        return false;
    }
}
