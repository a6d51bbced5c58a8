/*
 * Imposes restrictions on players in FLESH_DREAMS. Each end-phase player tick turns sprinting off
 * for client and server player instances alike, and on the server it re-applies two effects
 * whenever f_19797_ is a multiple of 10. Block breaking and left-clicking blocks are cancelled
 * there. Every handler compares the player's current level key with ModDimensions.FLESH_DREAMS, so
 * these rules stop as soon as the player leaves.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.registry.ModDimensions;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public final class FleshDreamsPlayerEvent {

    private FleshDreamsPlayerEvent() { }

    // ─────────────────────────────────────────────────────────────────────────
    // Player tick — stops sprinting and applies effects
    // ─────────────────────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Level level = event.player.m_9236_();

        // Only process for players inside FLESH_DREAMS
        if (!level.m_46472_().equals(ModDimensions.FLESH_DREAMS)) return;

        // Keep the player from sprinting
        event.player.m_6858_(false);

        // Only apply effects server-side, once every 10 ticks
        if (!(event.player instanceof ServerPlayer serverPlayer)) return;
        // Effects lasting 100 and 60 ticks are refreshed every 10 ticks, so they never lapse while
        // the player stays, and they run out within 100 ticks of leaving.
        if (serverPlayer.f_19797_ % 10 != 0) return;

        serverPlayer.m_7292_(new MobEffectInstance(
                MobEffects.f_216964_,
                100, 3, false, false, true));

        serverPlayer.m_7292_(new MobEffectInstance(
                MobEffects.f_19610_,
                60, 0, false, false, true));
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Block breaking — terrain is fully indestructible in the dimension
    // ─────────────────────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onBreakBlock(BlockEvent.BreakEvent event) {
        // The dimension is checked on the breaking player's level, so breaks in any other
        // dimension go through.
        Level level = event.getPlayer().m_9236_();
        if (level.m_46472_().equals(ModDimensions.FLESH_DREAMS)) {
            event.setCanceled(true);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Left click on block — cancelled in the dimension
    // ─────────────────────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // The same level-key test as the other handlers is applied to the clicking entity, so
        // clicks elsewhere are not affected.
        Level level = event.getEntity().m_9236_();
        if (level.m_46472_().equals(ModDimensions.FLESH_DREAMS)) {
            event.setCanceled(true);
        }
    }
}
