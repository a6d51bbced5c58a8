/*
 * Flashes a red cross with a white centre square at the middle of the HUD for a number of client
 * ticks. show sets the shared counter, clientTick lowers it once per tick at the END phase, and
 * render reads it on each HUD frame to decide whether to draw.
 */
package com.example.donotjoin.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join", value = Dist.CLIENT)
public final class CrosshairBlinkOverlay {
   private static int ticks;
   private CrosshairBlinkOverlay() {}
   /**
    * Keeps the larger of the remaining and the requested duration, so a shorter call never cuts a
    * running blink short; with 30 left, show(10) keeps 30.
    */
   public static void show(int duration) { ticks = Math.max(ticks, duration); }
   @SubscribeEvent public static void clientTick(TickEvent.ClientTickEvent event) { if (event.phase == TickEvent.Phase.END && ticks > 0) { ticks--; } }
   @SubscribeEvent public static void render(RenderGuiEvent.Post event) {
      // ticks / 3 % 2 switches every three ticks: ticks 5 to 3 give 1 and draw, while 2 to 0 give
      // 0 and skip, so the cross blinks on a six-tick cycle.
      if (ticks <= 0 || Minecraft.m_91087_().f_91074_ == null || ticks / 3 % 2 == 0) return;
      int width = Minecraft.m_91087_().m_91268_().m_85445_(); int height = Minecraft.m_91087_().m_91268_().m_85446_(); int x = width / 2; int y = height / 2; int red = 0xFFFF0000;
      // The two bars are 2 pixels thick and 20 pixels long. The 6x6 square drawn last with -1
      // (opaque white) sits on top of the point where they cross.
      event.getGuiGraphics().m_280509_(x - 1, y - 10, x + 1, y + 10, red); event.getGuiGraphics().m_280509_(x - 10, y - 1, x + 10, y + 1, red); event.getGuiGraphics().m_280509_(x - 3, y - 3, x + 3, y + 3, -1);
   }
}
