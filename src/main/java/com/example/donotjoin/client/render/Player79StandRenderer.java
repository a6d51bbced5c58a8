/*
 * Draws Player79StandEntity with vanilla's PlayerModel rather than a mod model, textured with
 * player79.png, and answers true from m_6512_ for every entity.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.entity.Player79StandEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class Player79StandRenderer extends LivingEntityRenderer<Player79StandEntity, PlayerModel<Player79StandEntity>> {

    public Player79StandRenderer(EntityRendererProvider.Context context) {
        // The false second argument goes into PlayerModel's constructor; the parts come from the
        // same ModelLayers.f_171162_ layer the other Player79 humanoid renderers bake.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(Player79StandEntity entity) {
        // Use Player79's skin
        return new ResourceLocation("do_not_join", "textures/entity/player79.png");
    }

    @Override
    protected boolean m_6512_(Player79StandEntity entity) {
        return true;
    }
}
