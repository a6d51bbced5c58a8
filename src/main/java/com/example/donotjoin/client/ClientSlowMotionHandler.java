/*
 * Slows entities on the client while SlowMotionManager reports slow motion active, and narrows and
 * steadies the view to match. At the end of each client tick it scales the velocity of the local
 * player, other living entities and projectiles, skipping UnknownPhase2Entity. Nothing is stored
 * here, so every hook asks SlowMotionManager again.
 */
package com.example.donotjoin.client;

import com.example.donotjoin.entity.UnknownPhase2Entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientSlowMotionHandler {

    /**
     * A horizontal speed of 0.4 becomes 0.1; the scale hits whatever velocity exists each tick, so
     * it acts repeatedly rather than setting a fixed speed.
     */
    private static final double MOTION_SCALE = 0.25;

    private ClientSlowMotionHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!SlowMotionManager.isActive()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            return;
        }

        for (Entity entity : minecraft.f_91073_.m_104735_()) {
            // UnknownPhase2Entity keeps full speed while everything around it slows.
            if (entity instanceof UnknownPhase2Entity) {
                continue;
            }
            // Checked before the LivingEntity branch because the local player is also living; the
            // player keeps vertical velocity, so jumps and falls are unchanged.
            if (entity instanceof LocalPlayer) {
                Vec3 motion = entity.m_20184_();
                entity.m_20334_(
                    motion.f_82479_ * MOTION_SCALE,
                    motion.f_82480_,
                    motion.f_82481_ * MOTION_SCALE
                );
            } else if (entity instanceof LivingEntity || entity instanceof Projectile) {
                // Other entities get vertical motion halved (0.25 * 2 = 0.5) rather than
                // quartered; entities that are neither living nor projectiles are left alone.
                Vec3 motion = entity.m_20184_();
                entity.m_20334_(
                    motion.f_82479_ * MOTION_SCALE,
                    motion.f_82480_ * (MOTION_SCALE * 2.0),
                    motion.f_82481_ * MOTION_SCALE
                );
            }
        }

    }

    @SubscribeEvent
    public static void onFov(ViewportEvent.ComputeFov event) {
        if (!SlowMotionManager.isActive()) {
            return;
        }
        // A 70 degree field of view becomes 64.4.
        event.setFOV(event.getFOV() * 0.92D);
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (!SlowMotionManager.isActive()) {
            return;
        }
        // Scales absolute angles, not deltas: a yaw of 90 shows as 85.5. The yaw is wrapped to
        // -180..180 first, so the offset stays within 9 degrees however often the player turned.
        event.setPitch(event.getPitch() * 0.95F);
        event.setYaw(Mth.m_14177_(event.getYaw()) * 0.95F);
    }
}
