/*
 * Renders TheSplitEntity as a vanilla player body. The constructor bakes a wide-armed PlayerModel
 * from the context and passes 0.5f to the base renderer, and the texture override returns one
 * fixed path for every instance.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.entity.TheSplitEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws TheSplitEntity with the standard PlayerModel on the shared player layer and one fixed texture.
 */
public class TheSplitRenderer extends LivingEntityRenderer<TheSplitEntity, PlayerModel<TheSplitEntity>> {

    public TheSplitRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(TheSplitEntity entity) {
        // Changing this path changes the look of every TheSplitEntity at once.
        return new ResourceLocation("do_not_join", "textures/entity/the_split.png");
    }
}
