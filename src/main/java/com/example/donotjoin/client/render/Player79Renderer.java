/*
 * Draws Player79Entity with a vanilla LivingEntityRenderer around a Player79Model baked from
 * ModelLayers.f_171162_, picking its texture by the dimension the entity is in.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.Player79Model;
import com.example.donotjoin.entity.Player79Entity;
import com.example.donotjoin.registry.ModDimensions;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class Player79Renderer extends LivingEntityRenderer<Player79Entity, Player79Model> {

    public Player79Renderer(EntityRendererProvider.Context context) {
        super(context, new Player79Model(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(Player79Entity entity) {
        // The dimension key is compared with == against ENTAMAPHOBIA on every texture lookup, so
        // an entity moved into or out of that dimension switches between player79_phase2.png and
        // player79.png on the next lookup.
        if (entity.m_9236_().m_46472_() == ModDimensions.ENTAMAPHOBIA) {
            return new ResourceLocation("do_not_join", "textures/entity/player79_phase2.png");
        }
        return new ResourceLocation("do_not_join", "textures/entity/player79.png");
    }

}
