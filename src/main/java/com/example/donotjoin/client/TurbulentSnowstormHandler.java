/*
 * Each client tick, while the player is in the TURBULENT dimension, spawns 75 particles in a box
 * around the player. They fall and drift with a wind whose direction turns with game time. The
 * handler keeps no state, so every value comes from the current level time and the player's random
 * source.
 */
package com.example.donotjoin.client;

import com.example.donotjoin.registry.ModDimensions;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TurbulentSnowstormHandler {
    private static final int SNOW_PARTICLES_PER_TICK = 75;
    private static final double HORIZONTAL_RANGE = 42.0;
    private static final double VERTICAL_RANGE = 18.0;

    private TurbulentSnowstormHandler() {
    }

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        LocalPlayer player = minecraft.f_91074_;
        // The handler does nothing without a loaded level and player, or in any other dimension.
        if (level == null || player == null || !level.m_46472_().equals(ModDimensions.TURBULENT)) {
            return;
        }

        // Uses the player's own random source for positions and velocities.
        RandomSource random = player.m_217043_();
        // Wind direction slowly rotates with the game time.
        double wind = level.m_46467_() * 0.035;
        // The wind has a fixed horizontal speed of 0.18 and turns fully every 2π/0.035 ≈ 179.5
        // ticks.
        double windX = Math.cos(wind) * 0.18;
        double windZ = Math.sin(wind) * 0.18;

        for (int i = 0; i < SNOW_PARTICLES_PER_TICK; i++) {
            // x and z land within ±21 blocks of the player (half of 42), and y lands 2 to 20
            // blocks above the player's feet.
            double x = player.m_20185_() + (random.m_188500_() - 0.5) * HORIZONTAL_RANGE;
            double y = player.m_20186_() + 2.0 + random.m_188500_() * VERTICAL_RANGE;
            double z = player.m_20189_() + (random.m_188500_() - 0.5) * HORIZONTAL_RANGE;
            // The horizontal velocity is the wind plus up to ±0.06 of jitter, and the vertical
            // velocity ranges from -0.45 to -0.80, so every particle falls.
            level.m_7106_(
                    ParticleTypes.f_175821_,
                    x,
                    y,
                    z,
                    windX + (random.m_188500_() - 0.5) * 0.12,
                    -0.45 - random.m_188500_() * 0.35,
                    windZ + (random.m_188500_() - 0.5) * 0.12
            );
        }
    }
}
