/*
 * Shows a full-screen cycling image while at least one Player79BeastEntity passes both m_6084_ and
 * m_5912_ within the box m_20191_().m_82400_(160.0) around f_91074_. clientTick recomputes the
 * visible flag at the END phase and counts ticks while the flag holds. render uses that count to
 * choose which of the three IMAGES to stretch over the window. isChasing exposes the same flag to
 * other code.
 */
package com.example.donotjoin.client;

import com.example.donotjoin.entity.Player79BeastEntity;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join", value = Dist.CLIENT)
public final class Player79BeastChaseOverlay {
   private static final ResourceLocation[] IMAGES = {
            new ResourceLocation("do_not_join", "textures/gui/player79chaseeffect1.png"),
            new ResourceLocation("do_not_join", "textures/gui/player79chaseeffect2.png"),
            new ResourceLocation("do_not_join", "textures/gui/player79chaseeffect3.png")
   };
   private static int ticks; private static boolean visible;
   private Player79BeastChaseOverlay() {}
   /**
    * Returns the flag set on the last client tick; it does not run a new entity search.
    */
   public static boolean isChasing() { return visible; }
   /**
    * A null f_91074_, a true m_21224_, or m_21223_ at or below zero clears both the flag and the
    * counter. Otherwise the flag comes from the m_6443_ search, and ticks drops back to 0 whenever
    * that search finds nothing, so each new sighting starts again from the first image.
    */
   @SubscribeEvent public static void clientTick(TickEvent.ClientTickEvent event) { if (event.phase != TickEvent.Phase.END) return; Minecraft minecraft = Minecraft.m_91087_(); if (minecraft.f_91074_ == null || minecraft.f_91074_.m_21224_() || minecraft.f_91074_.m_21223_() <= 0.0F) { visible = false; ticks = 0; return; } visible = minecraft.f_91073_ != null && minecraft.f_91074_ != null && !minecraft.f_91073_.m_6443_(Player79BeastEntity.class, minecraft.f_91074_.m_20191_().m_82400_(160.0), beast -> beast.m_6084_() && beast.m_5912_()).isEmpty(); if (visible) ticks++; else ticks = 0; }
   /**
    * phase advances every 20 ticks and wraps over the three images: ticks 0–19 show the first,
    * 20–39 the second, 40–59 the third, and 60 starts again. The source is treated as 1920x1080
    * and stretched to the window's width and height.
    */
   @SubscribeEvent public static void render(RenderGuiEvent.Post event) { if (!visible) return; Minecraft minecraft = Minecraft.m_91087_(); GuiGraphics gui = event.getGuiGraphics(); int width = minecraft.m_91268_().m_85445_(); int height = minecraft.m_91268_().m_85446_(); int phase = (ticks / 20) % IMAGES.length; RenderSystem.enableBlend(); RenderSystem.defaultBlendFunc(); RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F); gui.m_280411_(IMAGES[phase], 0, 0, width, height, 0.0F, 0.0F, 1920, 1080, 1920, 1080); RenderSystem.disableBlend(); }
}
