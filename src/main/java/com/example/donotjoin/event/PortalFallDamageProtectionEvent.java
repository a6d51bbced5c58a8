/*
 * Gives a player a short window of fall-damage immunity: protect stores an expiry game time in the
 * player's persistent data and clears fall state, and fall events up to that time are cancelled.
 */
package com.example.donotjoin.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public final class PortalFallDamageProtectionEvent {
    private static final String PROTECTED_UNTIL = "DoNotJoin_PortalFallProtectedUntil";
    /**
     * 120 ticks, six seconds at 20 ticks per second.
     */
    private static final int PROTECTION_TICKS = 10 * 12;

    private PortalFallDamageProtectionEvent() {
    }

    public static void protect(ServerPlayer player) {
        player.getPersistentData().m_128356_(PROTECTED_UNTIL, player.m_284548_().m_46467_() + PROTECTION_TICKS);
        clearFall(player);
    }

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        long protectedUntil = player.getPersistentData().m_128454_(PROTECTED_UNTIL);
        // A missing key reads as 0, so players never protected return here.
        if (protectedUntil <= 0L) {
            return;
        }

        // The window includes the expiry tick; after it the key is removed, so later falls return
        // early.
        if (player.m_284548_().m_46467_() <= protectedUntil) {
            event.setCanceled(true);
            event.setDistance(0.0F);
            clearFall(player);
        } else {
            player.getPersistentData().m_128473_(PROTECTED_UNTIL);
        }
    }

    /**
     * Zeroes vertical motion and the stored fall value, so a fall built up during the window does
     * not deal damage after it ends.
     */
    private static void clearFall(ServerPlayer player) {
        Vec3 movement = player.m_20184_();
        player.m_20334_(movement.f_82479_, 0.0D, movement.f_82481_);
        player.f_19789_ = 0.0F;
    }
}
