/*
 * Client-only MOD bus registrations: the screen factory for the computer menu, the red gas shader
 * and named render type through RedGasRenderTypes, and renderers for three block entity types.
 */
package com.example.donotjoin.client;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterNamedRenderTypesEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(
    modid = "do_not_join",
    bus = Mod.EventBusSubscriber.Bus.MOD,
    value = Dist.CLIENT
)
public final class ClientModEvents {

    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Setup events may be handled off the main thread, so the screen binding is queued with
        // enqueueWork to run on it.
        event.enqueueWork(() -> MenuScreens.m_96206_(
            com.example.donotjoin.registry.ModMenus.COMPUTER.get(),
            com.example.donotjoin.client.gui.ComputerScreen::new
        ));
    }

    @SubscribeEvent
    public static void registerShaders(RegisterShadersEvent event) throws java.io.IOException {
        RedGasRenderTypes.registerShader(event);
    }

    @SubscribeEvent
    public static void registerNamedRenderTypes(RegisterNamedRenderTypesEvent event) {
        RedGasRenderTypes.registerNamedRenderType(event);
    }

    @SubscribeEvent
    public static void registerBlockEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(com.example.donotjoin.registry.ModBlockEntities.RED_GAS_BLOCK.get(),
                com.example.donotjoin.client.render.RedGasBlockEntityRenderer::new);
        // Void static and watching depth share one renderer class and differ only in the render
        // type passed in, so another shader cube block needs just one more line of this form.
        event.registerBlockEntityRenderer(com.example.donotjoin.registry.ModBlockEntities.VOID_STATIC_BLOCK.get(),
                context -> new com.example.donotjoin.client.render.ShaderCubeBlockEntityRenderer<>(context, RedGasRenderTypes.VOID_STATIC));
        event.registerBlockEntityRenderer(com.example.donotjoin.registry.ModBlockEntities.WATCHING_DEPTH_BLOCK.get(),
                context -> new com.example.donotjoin.client.render.ShaderCubeBlockEntityRenderer<>(context, RedGasRenderTypes.WATCHING_DEPTH));
    }
}
