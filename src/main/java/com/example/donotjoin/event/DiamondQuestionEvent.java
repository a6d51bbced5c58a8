/*
 * Intercepts block breaks by a server player and, for two block types (Blocks.f_50089_ and
 * Blocks.f_152474_), cancels the break and sends a DiamondQuestionOpenPacket to that player. The
 * ANSWERED flag in the player's persistent data turns this off, and complete is what sets it, so
 * breaks go through normally only after complete has run.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.network.DiamondQuestionOpenPacket;
import com.example.donotjoin.network.ModNetwork;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public final class DiamondQuestionEvent {
    /**
     * Persistent-data key read by onBreakBlock before the block is checked; once true, every later
     * break by that player is left alone.
     */
    private static final String ANSWERED = "DoNotJoin_DiamondQuestionsAnswered";

    private DiamondQuestionEvent() {
    }

    @SubscribeEvent
    public static void onBreakBlock(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)
                || player.m_7500_()
                || player.m_5833_()
                || player.m_284548_().m_46472_() != Level.f_46428_
                || player.getPersistentData().m_128471_(ANSWERED)) {
            return;
        }
        if (!event.getState().m_60713_(Blocks.f_50089_)
                && !event.getState().m_60713_(Blocks.f_152474_)) {
            return;
        }
        // Cancelling leaves the block in place, so each new attempt on the same block sends the
        // packet again until complete is called.
        event.setCanceled(true);
        ModNetwork.sendToPlayer(new DiamondQuestionOpenPacket(), player);
    }

    /**
     * Sets the flag first and then sends the chat message, so the next break of either block type
     * is not intercepted.
     */
    public static void complete(ServerPlayer player) {
        player.getPersistentData().m_128379_(ANSWERED, true);
        player.m_5661_(Component.m_237113_("The diamonds are yours now."), false);
    }
}
