/*
 * Rolls the camera in a fading wobble for a requested number of client ticks. show() arms a
 * countdown, the END phase of each client tick runs it down, and the camera-angle event turns the
 * remaining and total ticks into a roll offset. Both counters are static state shared by the three
 * methods.
 */
package com.example.donotjoin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join", value = Dist.CLIENT)
public final class ScreenTiltHandler {
    private static int ticks;
    private static int totalTicks;

    private ScreenTiltHandler() {
    }

    /**
     * Overlapping requests keep the longer one. With show(100) and 30 ticks left, show(40) gives
     * ticks 40 and totalTicks 100, so elapsed starts at 60 and there is no new fade-in.
     */
    public static void show(int duration) {
        ticks = Math.max(ticks, duration);
        totalTicks = Math.max(totalTicks, duration);
    }

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // With no player, both counters are cleared, so a wobble cannot carry into the next world.
        if (minecraft.f_91074_ == null) {
            ticks = 0;
            totalTicks = 0;
            return;
        }

        if (ticks > 0) {
            ticks--;
        } else {
            // totalTicks is cleared only after the countdown ends, which keeps elapsed continuous
            // while the wobble plays.
            totalTicks = 0;
        }
    }

    @SubscribeEvent
    public static void cameraTilt(ViewportEvent.ComputeCameraAngles event) {
        if (ticks <= 0 || totalTicks <= 0) {
            return;
        }

        float partial = (float) event.getPartialTick();
        // Example: totalTicks 60, ticks 55 and partial 0.5 give elapsed 5.5. That makes fadeIn
        // 0.55 and fadeOut 1, so strength is 0.55 and the wave's amplitude of 7 shrinks to 3.85.
        float elapsed = totalTicks - ticks + partial;
        // Ease the wobble in at the start and out at the end over 10 ticks each.
        float fadeIn = Mth.m_14036_(elapsed / 10.0F, 0.0F, 1.0F);
        float fadeOut = Mth.m_14036_(ticks / 10.0F, 0.0F, 1.0F);
        float strength = Math.min(fadeIn, fadeOut);
        float roll = Mth.m_14031_(elapsed * 0.45F) * 7.0F * strength;
        // The offset is added to the current roll, so other roll changes still apply.
        event.setRoll(event.getRoll() + roll);
    }
}
