/*
 * Draws TheOneThatWaitsEntity with a vanilla LivingEntityRenderer around a TheOneThatWaitsModel
 * baked from ModelLayers.f_171162_, always textured with the_one_that_waits.png and answering
 * false from m_6512_.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.TheOneThatWaitsModel;
import com.example.donotjoin.entity.TheOneThatWaitsEntity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class TheOneThatWaitsRenderer extends LivingEntityRenderer<TheOneThatWaitsEntity, TheOneThatWaitsModel> {

    public TheOneThatWaitsRenderer(EntityRendererProvider.Context context) {
        super(context, new TheOneThatWaitsModel(context.m_174023_(ModelLayers.f_171162_)), 0.45f);
    }

    @Override
    public ResourceLocation m_5478_(TheOneThatWaitsEntity entity) {
        // A new ResourceLocation is built on each call, unlike SnowSoulRenderer's shared constant,
        // though the path is the same every time.
        return new ResourceLocation("do_not_join", "textures/entity/the_one_that_waits.png");
    }

    @Override
    protected boolean m_6512_(TheOneThatWaitsEntity entity) {
        return false;
    }
}
