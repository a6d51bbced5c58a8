/*
 * Passes one fixed texture and the caller's pose stack to SkyboxRenderer, which does all the
 * drawing.
 */
package com.example.donotjoin.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

// The Binary dimension's sky.
public final class BinarySkyRenderer {
   /**
    * Built once and reused on each call.
    */
   private static final ResourceLocation SKY = new ResourceLocation("do_not_join", "textures/environment/binary_sky.png");
   private BinarySkyRenderer() {}
   public static void render(PoseStack poseStack) { SkyboxRenderer.render(poseStack, SKY); }
}
