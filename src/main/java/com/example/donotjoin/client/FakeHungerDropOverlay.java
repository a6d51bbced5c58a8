/*
 * Draws a black box behind a dark-tinted row of ten icons at a fixed offset from the bottom centre
 * of the HUD, blinking for a number of ticks. show raises the shared counter. clientTick lowers it
 * at the END phase and zeroes it when f_91074_ is null. render draws only while the counter is
 * positive.
 */
package com.example.donotjoin.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join", value = Dist.CLIENT)
public final class FakeHungerDropOverlay {
   private static final ResourceLocation ICONS = new ResourceLocation("textures/gui/icons.png");
   private static int ticks;
   private FakeHungerDropOverlay() {}
   /**
    * Takes the larger duration, so overlapping calls can extend the effect but never shorten it.
    */
   public static void show(int durationTicks) { ticks = Math.max(ticks, durationTicks); }
   @SubscribeEvent public static void clientTick(TickEvent.ClientTickEvent event) {
      if (event.phase != TickEvent.Phase.END) return;
      Minecraft minecraft = Minecraft.m_91087_();
      // Zeroing the counter when f_91074_ is gone stops a leftover count from showing later.
      if (minecraft.f_91074_ == null) { ticks = 0; return; }
      if (ticks > 0) ticks--;
   }
   @SubscribeEvent public static void render(RenderGuiEvent.Post event) {
      Minecraft minecraft = Minecraft.m_91087_();
      if (ticks <= 0 || minecraft.f_91074_ == null || minecraft.f_91074_.m_7500_() || minecraft.f_91074_.m_5833_()) return;
      // Skips alternate four-tick spans: ticks 7 to 4 give 1 and draw, while 3 to 0 give 0 and
      // skip.
      if (ticks / 4 % 2 == 0) return;

      // right is 91 pixels right of the screen centre, so a 320-wide screen gives 251; y is 39
      // pixels above the bottom edge.
      int right = minecraft.m_91268_().m_85445_() / 2 + 91;
      int y = minecraft.m_91268_().m_85446_() - 39;
      event.getGuiGraphics().m_280509_(right - 84, y - 2, right + 2, y + 11, 0xDD000000);
      RenderSystem.enableBlend();
      RenderSystem.defaultBlendFunc();
      RenderSystem.setShaderColor(0.35F, 0.0F, 0.0F, 1.0F);
      // Icons run right to left, 8 pixels apart: i = 0 gives x = right - 9 and i = 9 gives right -
      // 81. Each one is the 9x9 region at (16, 27) of ICONS.
      for (int i = 0; i < 10; i++) {
         int x = right - i * 8 - 9;
         event.getGuiGraphics().m_280218_(ICONS, x, y, 16, 27, 9, 9);
      }
      RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
      RenderSystem.disableBlend();
   }
}
