/*
 * Holds an active flag, a block count and a trap flag, all pushed in by update, and uses them to
 * relabel parts of the UI. renderF3 writes the count as HUD text while f_91066_.f_92063_ is set.
 * Before a screen renders, updateButtons renames the Button with the largest m_252907_ on a
 * PauseScreen. When the trap flag is set, it also renames every Button on a screen whose simple
 * class name is InBedChatScreen.
 */
package com.example.donotjoin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join", value = Dist.CLIENT)
public final class Player79WakeClient {
   private static boolean active, sleepTrap; private static int blocksAway;
   private Player79WakeClient() {}
   /**
    * Negative block counts are stored as 0, so the label never shows a number below zero.
    */
   public static void update(boolean enabled, int blocks, boolean trapped) { active = enabled; blocksAway = Math.max(0, blocks); sleepTrap = trapped; }
   /**
    * The text is drawn white with a shadow at (4, 80), and only while active is set and f_91074_
    * exists.
    */
   @SubscribeEvent public static void renderF3(RenderGuiEvent.Post event) { Minecraft minecraft = Minecraft.m_91087_(); if (!active || minecraft.f_91074_ == null || !minecraft.f_91066_.f_92063_) return; event.getGuiGraphics().m_280056_(minecraft.f_91062_, blocksAway + " BLOCKS AWAY", 4, 80, 0xFFFFFF, true); }
   /**
    * This runs in Render.Pre, so the labels are applied again on every frame the screen draws. If
    * buttons tie on m_252907_, the first one listed is kept. The bed screen is matched by simple
    * class name only, so any screen class with that name is relabelled.
    */
   @SubscribeEvent public static void updateButtons(ScreenEvent.Render.Pre event) { if (!active) return; if (event.getScreen() instanceof PauseScreen) { Button lastButton = null; for (GuiEventListener listener : event.getScreen().m_6702_()) if (listener instanceof Button button && (lastButton == null || button.m_252907_() > lastButton.m_252907_())) lastButton = button; if (lastButton != null) lastButton.m_93666_(Component.m_237113_(blocksAway + " BLOCKS AWAY")); } if (sleepTrap && event.getScreen().getClass().getSimpleName().equals("InBedChatScreen")) { for (var listener : event.getScreen().m_6702_()) if (listener instanceof Button button) button.m_93666_(Component.m_237113_("WAKE UP")); } }
}
