/*
 * Draws SnowSoulEntity with a HumanoidMobRenderer around a SnowSoulModel baked from the model's
 * own LAYER_LOCATION, returning one shared texture and answering false from m_6512_.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.SnowSoulModel;
import com.example.donotjoin.entity.SnowSoulEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SnowSoulRenderer extends HumanoidMobRenderer<SnowSoulEntity, SnowSoulModel> {

    /**
     * Built once and returned for every entity.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("do_not_join",
            "textures/entity/snow_soul.png");

    public SnowSoulRenderer(EntityRendererProvider.Context context) {
        // Unlike the other humanoid renderers here, the layer comes from SnowSoulModel rather than
        // ModelLayers.f_171162_.
        super(context, new SnowSoulModel(context.m_174023_(SnowSoulModel.LAYER_LOCATION)), 0.45f);
    }

    @Override
    public ResourceLocation m_5478_(SnowSoulEntity entity) {
        return TEXTURE;
    }

    @Override
    protected boolean m_6512_(SnowSoulEntity entity) {
        return false;
    }
}
