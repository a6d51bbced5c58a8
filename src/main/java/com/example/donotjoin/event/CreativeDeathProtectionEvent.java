/*
 * Handles LivingDeathEvent for a ServerPlayer passing m_7500_, cancelling it and setting health to
 * the m_21233_ value.
 */
package com.example.donotjoin.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Creative players can't die: their death is cancelled and their health
 * is restored to full.
 */
@Mod.EventBusSubscriber(modid = "do_not_join")
public final class CreativeDeathProtectionEvent {
    private CreativeDeathProtectionEvent() {}

    /**
     * HIGHEST makes it run before normal-priority listeners of the same event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onCreativeDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!player.m_7500_()) return;
        event.setCanceled(true);
        player.m_21153_(player.m_21233_());
    }
}
