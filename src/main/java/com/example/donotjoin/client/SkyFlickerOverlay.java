/*
 * Flickers the world dark for a number of client ticks. show sets a countdown, and clientTick
 * lowers it by one in each END phase. fogColor and render both ask dark(), so the black fog and
 * the translucent screen fill switch on and off together, and neither shows without a local
 * player.
 */
package com.example.donotjoin.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join", value = Dist.CLIENT)
public final class SkyFlickerOverlay {
   private static int ticks;
   private SkyFlickerOverlay() {}
   /**
    * Keeps the longer flicker: show(10) while 25 ticks remain leaves 25, so a shorter call never
    * cuts one short.
    */
   public static void show(int duration) { ticks = Math.max(ticks, duration); }
   /**
    * Dark on alternate two-tick windows: ticks 2–3 are dark, while 0–1 are not.
    */
   private static boolean dark() { return ticks > 0 && ticks / 2 % 2 == 1 && Minecraft.m_91087_().f_91074_ != null; }
   /**
    * Stops at zero. The count is not cleared when the player leaves; dark() only hides it.
    */
   @SubscribeEvent public static void clientTick(TickEvent.ClientTickEvent event) { if (event.phase == TickEvent.Phase.END && ticks > 0) ticks--; }
   // Black fog takes the horizon and the sky's backdrop with it.
   @SubscribeEvent public static void fogColor(ViewportEvent.ComputeFogColor event) { if (dark()) { event.setRed(0.0F); event.setGreen(0.0F); event.setBlue(0.0F); } }
   @SubscribeEvent public static void render(RenderGuiEvent.Post event) {
      if (!dark()) return;
      Minecraft minecraft = Minecraft.m_91087_();
      // An alpha of 0x66 is about 40 percent opaque, so the world stays faintly visible under the
      // fill.
      event.getGuiGraphics().m_280509_(0, 0, minecraft.m_91268_().m_85445_(), minecraft.m_91268_().m_85446_(), 0x66000000);
   }
}
