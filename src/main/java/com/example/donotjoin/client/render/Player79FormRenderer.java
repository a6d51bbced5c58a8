/*
 * Draws Player79FormEntity with GeckoLib around a Player79FormModel, answers true from m_6512_ for
 * every entity, and draws its name label higher by an amount the entity reports on each call.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.Player79FormModel;
import com.example.donotjoin.entity.Player79FormEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.network.chat.Component;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class Player79FormRenderer extends GeoEntityRenderer<Player79FormEntity> {

    public Player79FormRenderer(EntityRendererProvider.Context context) {
        super(context, new Player79FormModel());
        this.f_114477_ = 0.5f;
    }

    @Override
    public boolean m_6512_(Player79FormEntity entity) {
        return true;
    }

    @Override
    protected void m_7649_(Player79FormEntity entity, Component displayName,
            PoseStack poseStack, MultiBufferSource buffer,
            int packedLight) {
        // The shift is made between m_85836_ and m_85849_, so it applies only to the parent's
        // drawing of displayName.
        poseStack.m_85836_();
        // Only the second component is non-zero, so the label moves vertically by
        // getNameTagExtraHeight().
        poseStack.m_85837_(0.0, entity.getNameTagExtraHeight(), 0.0);
        super.m_7649_(entity, displayName, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }
}
