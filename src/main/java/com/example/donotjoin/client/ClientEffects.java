package com.example.donotjoin.client;

import com.example.donotjoin.network.SilencePacket;
import com.example.donotjoin.network.VeilwalkerShaderPacket;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The client side of the smaller server tricks: escape title, advancement toast, beta text,
 * drifting HUD, wrong F3 coordinates, missing skins, silence and the Veilwalker post effect.
 */
@Mod.EventBusSubscriber(modid = "do_not_join", value = Dist.CLIENT)
public final class ClientEffects {
   /** Each stays on until its packet brings false, or the player leaves the world. */
   public static boolean zeroGravity, wrongCoordinates, missingSkin, betaText;
   private static final ResourceLocation VEIL_EFFECT = new ResourceLocation("shaders/post/deconverge.json");
   private static int escapeTicks, toastTicks, veilTicks, age;
   private static String toastTitle = "", toastText = "";
   private static boolean veilActive, drifting, redrawing;
   private ClientEffects() {}
   public static void escape(int ticks) { escapeTicks = ticks; }
   /** Shown top right for 100 ticks, as long as a vanilla toast. */
   public static void toast(String title, String text) { toastTitle = title; toastText = text; toastTicks = 100; }
   /** START loads the post effect, FLICKER drops it for 3 ticks, STOP removes it. */
   public static void veilwalker(VeilwalkerShaderPacket.Action action) {
      Minecraft minecraft = Minecraft.m_91087_();
      if (action == VeilwalkerShaderPacket.Action.START) { veilActive = true; veilTicks = 0; minecraft.f_91063_.m_109128_(VEIL_EFFECT); return; }
      if (!veilActive) return;
      minecraft.f_91063_.m_109086_();
      veilActive = action == VeilwalkerShaderPacket.Action.FLICKER; veilTicks = veilActive ? 3 : 0;
   }
   @SubscribeEvent public static void clientTick(TickEvent.ClientTickEvent event) {
      if (event.phase != TickEvent.Phase.END) return;
      if (Minecraft.m_91087_().f_91074_ == null) { zeroGravity = wrongCoordinates = missingSkin = betaText = false; escapeTicks = toastTicks = 0; veilwalker(VeilwalkerShaderPacket.Action.STOP); return; }
      age++;
      if (escapeTicks > 0) escapeTicks--;
      if (toastTicks > 0) toastTicks--;
      if (veilTicks > 0 && --veilTicks == 0 && veilActive) Minecraft.m_91087_().f_91063_.m_109128_(VEIL_EFFECT);
   }
   /**
    * Zero gravity: every HUD overlay is drawn shifted along a slow drift. Pre runs last, so it is
    * reached only when no listener cancelled the overlay, and Post then pops what Pre pushed.
    */
   @SubscribeEvent(priority = EventPriority.LOWEST) public static void drift(RenderGuiOverlayEvent.Pre event) {
      if (!zeroGravity) return;
      float time = age + event.getPartialTick();
      event.getGuiGraphics().m_280168_().m_85836_();
      event.getGuiGraphics().m_280168_().m_252880_(Mth.m_14031_(time * 0.05F) * 8.0F, Mth.m_14089_(time * 0.07F) * 6.0F, 0.0F);
      drifting = true;
   }
   @SubscribeEvent(priority = EventPriority.LOWEST) public static void render(RenderGuiOverlayEvent.Post event) {
      Minecraft minecraft = Minecraft.m_91087_(); GuiGraphics gui = event.getGuiGraphics();
      int width = minecraft.m_91268_().m_85445_(); int height = minecraft.m_91268_().m_85446_();
      if (minecraft.f_91074_ != null) {
         if (betaText) gui.m_280056_(minecraft.f_91062_, "Minecraft Beta 1.7.3", 2, 2, 0xFFFFFF, true);
         if (escapeTicks > 0) gui.m_280137_(minecraft.f_91062_, "ESCAPE", width / 2, height / 3, 0xFF0000);
         if (toastTicks > 0) {
            gui.m_280509_(width - 160, 0, width, 32, 0xF0202020);
            gui.m_280056_(minecraft.f_91062_, toastTitle, width - 152, 7, 0xFFFF00, false);
            gui.m_280056_(minecraft.f_91062_, toastText, width - 152, 18, 0xFFFFFF, false);
         }
      }
      if (drifting) { gui.m_280168_().m_85849_(); drifting = false; }
   }
   /** Wrong coordinates: the F3 position lines show x and z mirrored. */
   @SubscribeEvent public static void debugText(CustomizeGuiOverlayEvent.DebugText event) {
      LocalPlayer player = Minecraft.m_91087_().f_91074_;
      if (!wrongCoordinates || player == null) return;
      double x = -player.m_20185_(), y = player.m_20186_(), z = -player.m_20189_();
      event.getLeft().replaceAll(line -> line.startsWith("XYZ:") ? String.format(Locale.ROOT, "XYZ: %.3f / %.5f / %.3f", x, y, z)
            : line.startsWith("Block:") ? String.format(Locale.ROOT, "Block: %d %d %d", Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)) : line);
   }
   /**
    * Missing skin: the player is drawn again through buffers that swap the skin's render type for
    * the missing texture. The flag keeps this listener out of that second draw.
    */
   @SubscribeEvent public static void renderPlayer(RenderPlayerEvent.Pre event) {
      if (!missingSkin || redrawing || !(event.getEntity() instanceof AbstractClientPlayer player)) return;
      RenderType skin = RenderType.m_110473_(event.getRenderer().m_5478_(player));
      RenderType missing = RenderType.m_110473_(MissingTextureAtlasSprite.m_118071_());
      MultiBufferSource buffers = event.getMultiBufferSource();
      event.setCanceled(true); redrawing = true;
      try {
         event.getRenderer().m_7392_(player, player.m_146908_(), event.getPartialTick(), event.getPoseStack(), type -> buffers.m_6299_(skin.equals(type) ? missing : type), event.getPackedLight());
      } finally { redrawing = false; }
   }
   /** Silence: no new sound plays while SilencePacket counts down. */
   @SubscribeEvent public static void playSound(PlaySoundEvent event) { if (SilencePacket.isSilent()) event.setSound(null); }
}
