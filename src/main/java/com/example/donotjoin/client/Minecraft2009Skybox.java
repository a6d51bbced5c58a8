/*
 * Hands one fixed sky texture to SkyboxRenderer together with the caller's pose stack, and
 * SkyboxRenderer does all the drawing.
 */
package com.example.donotjoin.client;

import com.example.donotjoin.client.render.SkyboxRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

// The Minecraft 2009 dimension's sky.
public final class Minecraft2009Skybox {
   /**
    * Built once and shared by every render call.
    */
   private static final ResourceLocation SKY = new ResourceLocation("do_not_join", "textures/environment/minecraft_2009_sky.png");
   private Minecraft2009Skybox() {}
   public static void render(PoseStack poseStack) { SkyboxRenderer.render(poseStack, SKY); }
}
