/*
 * Turns the arg_filter post-processing shader on while the client is in the christ_house dimension
 * and the ARG_FILTER client option is enabled, and turns it off otherwise. The decision is made at
 * the end of each client tick, and logging out always removes it. loadShader and unloadShader both
 * check the shaderLoaded flag first, so calls on later ticks do nothing until the wanted state
 * changes.
 */
package com.example.donotjoin.client;

import com.example.donotjoin.config.DoNotJoinClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join", value = Dist.CLIENT)
public final class ChristHouseArgFilterShader {
    private static final ResourceLocation CHRIST_HOUSE_DIMENSION =
        new ResourceLocation("do_not_join", "christ_house");
    private static final ResourceLocation ARG_FILTER_SHADER =
        new ResourceLocation("do_not_join", "shaders/post/arg_filter.json");
    /**
     * True only after this class itself loaded the shader; a failed load leaves it false, so the
     * next qualifying tick tries again.
     */
    private static boolean shaderLoaded;

    private ChristHouseArgFilterShader() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Without a world or player the dimension can't be read, so any shader still loaded is
        // removed.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            unloadShader(minecraft);
            return;
        }

        boolean inChristHouse = minecraft.f_91073_.m_46472_().m_135782_().equals(CHRIST_HOUSE_DIMENSION);
        if (inChristHouse && DoNotJoinClientConfig.ARG_FILTER.get()) {
            loadShader(minecraft);
        } else {
            unloadShader(minecraft);
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        unloadShader(Minecraft.m_91087_());
    }

    private static void loadShader(Minecraft minecraft) {
        if (shaderLoaded) {
            return;
        }

        try {
            minecraft.f_91063_.m_109128_(ARG_FILTER_SHADER);
            shaderLoaded = true;
        } catch (Exception ignored) {
            shaderLoaded = false;
        }
    }

    private static void unloadShader(Minecraft minecraft) {
        if (!shaderLoaded) {
            return;
        }

        minecraft.f_91063_.m_109086_();
        shaderLoaded = false;
    }
}
