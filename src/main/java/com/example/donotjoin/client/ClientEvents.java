/*
 * Client-side Forge bus hooks that run per-tick client logic and adjust rendering per dimension.
 * At the end of each client tick four handlers run in a fixed order. After the sky is drawn, a
 * custom sky is rendered for three dimensions, and fog distance and colour are overridden for two.
 * The close-eyes overlay is drawn after the HUD. The sky and fog hooks return early while no
 * client world is loaded.
 */
package com.example.donotjoin.client;

import com.example.donotjoin.network.SilencePacket;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
    modid = "do_not_join",
    value = Dist.CLIENT,
    bus = Mod.EventBusSubscriber.Bus.FORGE
)
public final class ClientEvents {

    private ClientEvents() {
    }

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in a START and an END phase; keeping only END makes each handler run
        // once per tick, after the game's own tick work.
        if (event.phase != TickEvent.Phase.END) return;
        SilencePacket.clientTick();
        FlashbackOverlay.tick();
        CloseEyesOverlay.clientTick();
        DimensionAmbienceHandler.clientTick();
    }

    @SubscribeEvent
    public static void onRenderLevel(net.minecraftforge.client.event.RenderLevelStageEvent event) {
        // AFTER_SKY comes after the vanilla sky and before the terrain, so these skyboxes cover
        // the sky but not the world.
        if (event.getStage() != net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_SKY)
            return;

        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        if (mc.f_91073_ == null)
            return;

        // The three checks are separate, but a world has a single dimension key, so at most one
        // skybox draws per frame.
        if (mc.f_91073_.m_46472_() == com.example.donotjoin.registry.ModDimensions.MINECRAFT_2009) {
            com.example.donotjoin.client.Minecraft2009Skybox.render(event.getPoseStack());
        }

        if (mc.f_91073_.m_46472_() == com.example.donotjoin.registry.ModDimensions.BINARY) {
            com.example.donotjoin.client.render.BinarySkyRenderer.render(event.getPoseStack());
        }

        if (mc.f_91073_.m_46472_() == com.example.donotjoin.registry.ModDimensions.PARADISE) {
            com.example.donotjoin.client.ParadiseSkybox.render(event.getPoseStack());
        }
    }

    @SubscribeEvent
    public static void onRenderFog(net.minecraftforge.client.event.ViewportEvent.RenderFog event) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        if (mc.f_91073_ == null)
            return;

        if (mc.f_91073_.m_46472_().equals(com.example.donotjoin.registry.ModDimensions.TOLERANCE)) {
            // Fog begins 6 blocks from the camera and is full by 80; cancelling the event is what
            // makes Forge apply the changed distances.
            event.setNearPlaneDistance(6.0F);
            event.setFarPlaneDistance(80.0F);
            event.setCanceled(true);
        } else if (mc.f_91073_.m_46472_().equals(com.example.donotjoin.registry.ModDimensions.TURBULENT)) {
            event.setNearPlaneDistance(1.5F);
            event.setFarPlaneDistance(24.0F);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onFogColor(net.minecraftforge.client.event.ViewportEvent.ComputeFogColor event) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        if (mc.f_91073_ == null)
            return;

        if (mc.f_91073_.m_46472_().equals(com.example.donotjoin.registry.ModDimensions.TOLERANCE)) {
            // Channels run from 0 to 1, so this is a pale grey with slightly more blue; unlike the
            // distances, colour changes need no cancel.
            event.setRed(0.72F);
            event.setGreen(0.72F);
            event.setBlue(0.74F);
        } else if (mc.f_91073_.m_46472_().equals(com.example.donotjoin.registry.ModDimensions.TURBULENT)) {
            event.setRed(0.01F);
            event.setGreen(0.012F);
            event.setBlue(0.016F);
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(net.minecraftforge.client.event.RenderGuiEvent.Post event) {
        // Fires once per frame, after the whole HUD, so the black screen is drawn once.
        CloseEyesOverlay.render(event.getGuiGraphics());
    }
}
