package com.example.donotjoin.client;

import com.example.donotjoin.network.CloseEyesPacket;
import com.example.donotjoin.network.ModNetwork;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Holding the close-eyes key (C by default) closes the player's eyes: the screen goes black. Each
 * change goes to the server as CloseEyesPacket, which keeps it in the player's EyesClosed data for
 * the sandbox event and the entities that react to it. ClientEvents calls clientTick and render.
 */
public final class CloseEyesOverlay {
   public static final KeyMapping KEY = new KeyMapping("key.do_not_join.close_eyes", 67, "key.categories.misc");
   private static boolean closed;
   private CloseEyesOverlay() {}
   public static void clientTick() {
      Minecraft minecraft = Minecraft.m_91087_();
      // With no player the eyes count as open; the server is told again once a player is back.
      boolean down = minecraft.f_91074_ != null && KEY.m_90857_();
      if (down == closed) return;
      closed = down;
      if (minecraft.f_91074_ != null) ModNetwork.CHANNEL.sendToServer(new CloseEyesPacket(closed));
   }
   public static void render(GuiGraphics graphics) {
      if (!closed) return;
      Minecraft minecraft = Minecraft.m_91087_();
      graphics.m_280509_(0, 0, minecraft.m_91268_().m_85445_(), minecraft.m_91268_().m_85446_(), 0xFF000000);
   }
   @Mod.EventBusSubscriber(modid = "do_not_join", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
   public static final class Keys {
      private Keys() {}
      @SubscribeEvent public static void register(RegisterKeyMappingsEvent event) { event.register(KEY); }
   }
}
