package com.example.donotjoin.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * Draws one texture on each inner face of a 200-block cube centred on the camera, as a dimension's
 * sky. Called at the AFTER_SKY stage, whose pose stack is rotated but not translated.
 */
public final class SkyboxRenderer {
   /**
    * Four corners per face, each a bit pattern (x 4, y 2, z 1; a set bit is +100), wound so the
    * faces point inwards.
    */
   private static final String FACES = "023145760154267304621375";
   private SkyboxRenderer() {}
   public static void render(PoseStack poseStack, ResourceLocation texture) {
      // No depth writes, so the world still draws in front of the sky.
      RenderSystem.depthMask(false);
      RenderSystem.setShader(GameRenderer::m_172820_);
      RenderSystem.setShaderTexture(0, texture);
      Matrix4f matrix = poseStack.m_85850_().m_252922_();
      Tesselator tesselator = Tesselator.m_85913_(); BufferBuilder buffer = tesselator.m_85915_();
      buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
      for (int i = 0; i < FACES.length(); i++) {
         int corner = FACES.charAt(i) - '0';
         // The whole texture per face: u,v run (0,0) (0,1) (1,1) (1,0) around the quad.
         buffer.m_252986_(matrix, (corner >> 2) * 200 - 100, (corner >> 1 & 1) * 200 - 100, (corner & 1) * 200 - 100)
               .m_7421_(i % 4 / 2, (i + 1) % 4 / 2).m_6122_(255, 255, 255, 255).m_5752_();
      }
      tesselator.m_85914_();
      RenderSystem.depthMask(true);
   }
}
