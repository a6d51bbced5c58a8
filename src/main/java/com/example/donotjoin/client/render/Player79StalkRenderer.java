/*
 * Draws Player79StalkEntity with a vanilla LivingEntityRenderer around a Player79StalkModel baked
 * from ModelLayers.f_171162_, always textured with player79.png.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.Player79StalkModel;
import com.example.donotjoin.entity.Player79StalkEntity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class Player79StalkRenderer extends LivingEntityRenderer<Player79StalkEntity, Player79StalkModel> {

    public Player79StalkRenderer(EntityRendererProvider.Context context) {
        super(context, new Player79StalkModel(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(Player79StalkEntity animatable) {
        // Unlike Player79Renderer, no dimension check is made here, so the phase2 texture never
        // appears on this entity.
        return new ResourceLocation("do_not_join", "textures/entity/player79.png");
    }
}
