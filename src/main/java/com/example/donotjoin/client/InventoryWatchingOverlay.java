/*
 * While a shared countdown is positive, draws a translucent, pulsing image over the inventory
 * screens, beside the centre. The image is the 8x8 region at (8, 8) of the 64x64 PLAYER79 texture,
 * scaled up. show raises the countdown, clientTick lowers it at the END phase, and renderInventory
 * draws after the background of each matching screen.
 */
package com.example.donotjoin.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join", value = Dist.CLIENT)
public final class InventoryWatchingOverlay {
   private static final ResourceLocation PLAYER79 = new ResourceLocation("do_not_join", "textures/entity/player79.png");
   private static int ticks;
   private InventoryWatchingOverlay() {}
   /**
    * Takes the larger duration, so a shorter call never cuts off a longer one that is already
    * running.
    */
   public static void show(int durationTicks) { ticks = Math.max(ticks, durationTicks); }
   @SubscribeEvent public static void clientTick(TickEvent.ClientTickEvent event) {
      if (event.phase != TickEvent.Phase.END) return;
      if (ticks > 0) ticks--;
   }
   @SubscribeEvent public static void renderInventory(ScreenEvent.BackgroundRendered event) {
      if (ticks <= 0) return;
      // Every other screen type is ignored. Only InventoryScreen and CreativeModeInventoryScreen
      // get the image.
      if (!(event.getScreen() instanceof InventoryScreen) && !(event.getScreen() instanceof CreativeModeInventoryScreen)) return;
      int screenWidth = event.getScreen().f_96543_; int screenHeight = event.getScreen().f_96544_;
      // size comes from screenHeight / 3 passed through Mth.m_14045_ with bounds 72 and 150. The
      // min keeps x at least size + 8 pixels from the right edge: on a 480-wide screen with size
      // 90, x = min(382, 312) = 312.
      int size = Mth.m_14045_(screenHeight / 3, 72, 150); int x = Math.min(screenWidth - size - 8, screenWidth / 2 + 72); int y = screenHeight / 2 - size / 2;
      // alpha is 0.25 plus 0.15 times Mth.m_14031_(ticks * 0.25), so the pulse follows the
      // countdown.
      float alpha = 0.25F + 0.15F * Mth.m_14031_(ticks * 0.25F);
      RenderSystem.enableBlend(); RenderSystem.defaultBlendFunc(); RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
      event.getGuiGraphics().m_280411_(PLAYER79, x, y, size, size, 8.0F, 8.0F, 8, 8, 64, 64);
      // The colour and blend state are restored so this alpha does not carry over into later
      // screen drawing.
      RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F); RenderSystem.disableBlend();
   }
}
