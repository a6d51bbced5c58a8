/*
 * When triggered with JUMPSCARES enabled, plays a sound and a 40-frame full-screen animation.
 * trigger sets active and the countdown. onClientTick lowers the countdown at the END phase and
 * clears active when it reaches zero. Both render hooks turn the elapsed ticks into one frame.
 * onRenderHud draws only when f_91080_ is null, while onRenderScreen draws after any screen
 * renders.
 */
package com.example.donotjoin.client;

import com.example.donotjoin.config.DoNotJoinClientConfig;
import com.example.donotjoin.registry.ModSounds;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join", value = Dist.CLIENT)
public final class Player79DeathJumpscareOverlay {
    /**
     * TOTAL_TICKS matches FRAME_COUNT, so each tick of the countdown shows the next frame exactly
     * once.
     */
    private static final int TOTAL_TICKS = 40;
    private static final int FRAME_COUNT = 40;
    /**
     * Filled once by the static block below. The index is formatted with two digits, giving
     * frame_00 to frame_39.
     */
    private static final ResourceLocation[] FRAMES = new ResourceLocation[FRAME_COUNT];

    private static int ticksRemaining = 0;
    private static boolean active = false;

    static {
        for (int i = 0; i < FRAME_COUNT; i++) {
            FRAMES[i] = new ResourceLocation(
                    "do_not_join",
                    "textures/gui/player79_death/frame_%02d.png".formatted(i)
            );
        }
    }

    private Player79DeathJumpscareOverlay() {
    }

    public static void trigger() {
        // With JUMPSCARES off, neither the frames nor the sound happen. A second call while active
        // restarts from frame 0 and queues the sound again.
        if (!DoNotJoinClientConfig.JUMPSCARES.get()) return;
        active = true;
        ticksRemaining = TOTAL_TICKS;

        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.m_91106_().m_120367_(
                SimpleSoundInstance.m_119752_(ModSounds.PLAYER79_JUMPSCARE.get(), 1.0F)
        );
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !active) {
            return;
        }

        // Each END-phase tick removes one; 40 ticks after trigger the count reaches 0 and active
        // turns false.
        ticksRemaining--;
        if (ticksRemaining <= 0) {
            ticksRemaining = 0;
            active = false;
        }
    }

    /**
     * LOWEST priority makes this handler run after others on the same event, so the frame is drawn
     * over what they draw.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderHud(RenderGuiEvent.Post event) {
        if (!active) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();

        if (minecraft.f_91080_ == null) {
            render(event.getGuiGraphics());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderScreen(ScreenEvent.Render.Post event) {
        if (!active) {
            return;
        }

        render(event.getGuiGraphics());
    }

    private static void render(GuiGraphics graphics) {
        Minecraft minecraft = Minecraft.m_91087_();

        // elapsedTicks runs from 0 just after trigger to 39 on the last tick. Mth.m_14045_ with
        // bounds 0 and 39 keeps the index inside FRAMES; for example, 25 ticks remaining gives 15
        // and frame_15.
        int elapsedTicks = TOTAL_TICKS - ticksRemaining;
        int frameIndex = Mth.m_14045_(elapsedTicks, 0, FRAME_COUNT - 1);
        ResourceLocation frame = FRAMES[frameIndex];

        int width = minecraft.m_91268_().m_85445_();
        int height = minecraft.m_91268_().m_85446_();

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(0.0F, 0.0F, 1000.0F);

        // Raised in z and drawn without depth test so the frame covers the rest of the HUD.
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        graphics.m_280163_(frame, 0, 0, 0.0F, 0.0F, width, height, width, height);

        // Restores blend and depth state so rendering after this frame behaves as it did before.
        RenderSystem.disableBlend();
        RenderSystem.enableDepthTest();
        graphics.m_280168_().m_85849_();
    }
}
