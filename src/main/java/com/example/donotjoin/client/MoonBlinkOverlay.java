/*
 * For a number of ticks, draws a black square with a faint red rim near the top centre of the HUD.
 * During alternate five-tick spans it also lays a translucent black layer over the whole screen.
 * show raises the countdown, clientTick lowers it at the END phase, and render reads it.
 */
package com.example.donotjoin.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join", value = Dist.CLIENT)
public final class MoonBlinkOverlay {
   private static int ticks;
   private MoonBlinkOverlay() {}
   public static void show(int duration) { ticks = Math.max(ticks, duration); }
   @SubscribeEvent public static void clientTick(TickEvent.ClientTickEvent event) { if (event.phase == TickEvent.Phase.END && ticks > 0) ticks--; }
   @SubscribeEvent public static void render(RenderGuiEvent.Post event) {
      Minecraft minecraft = Minecraft.m_91087_();
      if (ticks <= 0 || minecraft.f_91074_ == null) return;
      int width = minecraft.m_91268_().m_85445_(); int height = minecraft.m_91268_().m_85446_();
      // The full-screen darkening shows for ticks 9 to 5, 19 to 15 and so on, and is skipped for
      // the spans in between.
      if (ticks / 5 % 2 == 1) event.getGuiGraphics().m_280509_(0, 0, width, height, 0x77000000);
      // moonSize is an eighth of the shorter side but at least 34. On a 480x270 screen, 270 / 8 =
      // 33, so the size is 34, x is 223 and the top edge is max(10, 33) = 33.
      int moonSize = Math.max(34, Math.min(width, height) / 8); int moonX = width / 2 - moonSize / 2; int moonY = Math.max(10, height / 8);
      // The rim rectangle extends 2 pixels past the square on each side and is drawn first, so the
      // black square drawn over it leaves only a red border.
      event.getGuiGraphics().m_280509_(moonX - 2, moonY - 2, moonX + moonSize + 2, moonY + moonSize + 2, 0x55AA0000);
      event.getGuiGraphics().m_280509_(moonX, moonY, moonX + moonSize, moonY + moonSize, 0xEE000000);
   }
}
