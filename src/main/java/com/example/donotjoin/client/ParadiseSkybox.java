/*
 * Passes the Paradise sky texture and the caller's pose stack straight to SkyboxRenderer on each
 * call.
 */
package com.example.donotjoin.client;

import com.example.donotjoin.client.render.SkyboxRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

// The Paradise dimension's sky.
public final class ParadiseSkybox {
   /**
    * Created once and reused on every call.
    */
   private static final ResourceLocation SKY = new ResourceLocation("do_not_join", "textures/environment/paradise_sky.png");
   private ParadiseSkybox() {}
   public static void render(PoseStack poseStack) { SkyboxRenderer.render(poseStack, SKY); }
}
