/*
 * Wraps GeckoLib's drawing of Player79SpiderEntity in ClientClimberHelper's pre- and post-render
 * steps, all inside one pushed pose so neither step's changes to poseStack outlast the frame.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.Player79SpiderModel;
import com.example.donotjoin.entity.Player79SpiderEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.nyfaria.awcapi.ClientClimberHelper;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renderer for the Player79 spider - applies AWC-style climber rotation.
 */
public class Player79SpiderRenderer extends GeoEntityRenderer<Player79SpiderEntity> {

    public Player79SpiderRenderer(EntityRendererProvider.Context context) {
        super(context, new Player79SpiderModel());
        this.f_114477_ = 0.75f;
    }

    @Override
    public void m_7392_(Player79SpiderEntity entity, float entityYaw, float partialTicks,
            PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight) {
        // Pushed before preRenderClimber and popped after postRenderClimber; the two must stay
        // paired or later entities inherit this pose.
        poseStack.m_85836_();

        // Apply AWC-style climber rotation
        ClientClimberHelper.preRenderClimber(entity, partialTicks, poseStack);

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);

        // Runs after the model is drawn and, unlike the pre step, also receives bufferSource.
        ClientClimberHelper.postRenderClimber(entity, partialTicks, poseStack, bufferSource);

        poseStack.m_85849_();
    }
}
