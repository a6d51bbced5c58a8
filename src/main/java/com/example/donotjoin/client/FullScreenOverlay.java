package com.example.donotjoin.client;

import com.example.donotjoin.config.DoNotJoinClientConfig;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * One full-screen picture or plain fill at a time over the HUD, for the jumpscare, transition and
 * error packets. A newer call replaces the one running.
 */
@Mod.EventBusSubscriber(modid = "do_not_join", value = Dist.CLIENT)
public final class FullScreenOverlay {
   /** Lasts until hide is called. */
   public static final int UNTIL_HIDDEN = Integer.MAX_VALUE;
   private static String shown; private static ResourceLocation texture; private static int color, ticks;
   private FullScreenOverlay() {}
   /** Stretches textures/gui/NAME.png over the screen; a NAME_jumpscare only while the Jumpscares setting is on. */
   public static void show(String name, int duration) { if (name.endsWith("_jumpscare") && !DoNotJoinClientConfig.JUMPSCARES.get()) return; shown = name; texture = new ResourceLocation("do_not_join", "textures/gui/" + name + ".png"); ticks = duration; }
   public static void fill(int argb, int duration) { shown = null; color = argb; ticks = duration; }
   /** Ends the overlay only while it still shows name (null for a fill), so a newer one stays. */
   public static void hide(String name) { if (Objects.equals(shown, name)) ticks = 0; }
   // Cleared while there is no player, so nothing carries over to the next world.
   @SubscribeEvent public static void clientTick(TickEvent.ClientTickEvent event) { if (event.phase != TickEvent.Phase.END) return; if (Minecraft.m_91087_().f_91074_ == null) ticks = 0; else if (ticks > 0) ticks--; }
   @SubscribeEvent public static void render(RenderGuiEvent.Post event) {
      if (ticks <= 0) return;
      Minecraft minecraft = Minecraft.m_91087_();
      int width = minecraft.m_91268_().m_85445_(); int height = minecraft.m_91268_().m_85446_();
      if (shown == null) { event.getGuiGraphics().m_280509_(0, 0, width, height, color); return; }
      RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
      event.getGuiGraphics().m_280163_(texture, 0, 0, 0.0F, 0.0F, width, height, width, height);
   }
}
