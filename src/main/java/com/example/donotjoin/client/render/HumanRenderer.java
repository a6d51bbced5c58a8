/*
 * Gives HumanEntity a vanilla player body. The constructor bakes a PlayerModel from the context
 * and passes 0.5f upward, and the texture method picks one do_not_join path.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.entity.HumanEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws HumanEntity with the standard PlayerModel on the shared player layer and one fixed texture.
 */
public class HumanRenderer extends LivingEntityRenderer<HumanEntity, PlayerModel<HumanEntity>> {

    public HumanRenderer(EntityRendererProvider.Context context) {
        // The false flag asks PlayerModel for wide arms, not slim ones.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(HumanEntity entity) {
        // Every HumanEntity shares this texture whatever its state.
        return new ResourceLocation("do_not_join", "textures/entity/human.png");
    }
}
