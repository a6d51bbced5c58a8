/*
 * Draws Player79BedEntity with a vanilla LivingEntityRenderer around a Player79BedModel baked from
 * ModelLayers.f_171162_, always with player79.png and with m_6512_ answering false.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.Player79BedModel;
import com.example.donotjoin.entity.Player79BedEntity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class Player79BedRenderer extends LivingEntityRenderer<Player79BedEntity, Player79BedModel> {

    public Player79BedRenderer(EntityRendererProvider.Context context) {
        super(context, new Player79BedModel(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(Player79BedEntity entity) {
        // Same texture that Player79StalkRenderer and Player79StandRenderer use, and the one
        // Player79Renderer uses outside ENTAMAPHOBIA.
        return new ResourceLocation("do_not_join", "textures/entity/player79.png");
    }

    @Override
    protected boolean m_6512_(Player79BedEntity entity) {
        return false;
    }
}
