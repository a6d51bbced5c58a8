/*
 * Keeps players out of creative mode once a world counts as survival, while
 * Config.player79AntiCheat is on. Both handlers first call rememberSurvivalWorld, which sets a
 * sticky flag in the player's persistent data, and then consult isSurvivalLocked. onGameModeChange
 * cancels a switch to creative as it happens. onPlayerTick re-checks once every twenty ticks to
 * catch creative mode reached some other way. Warnings go through warn, which stores the game time
 * of the last one in persistent data so repeats are throttled.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.registry.Config;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.GameType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public final class Player79AntiCheatEvent {

    /**
     * Persistent-data key for the survival lock; nothing here ever clears it, so once set it keeps
     * blocking creative for that player.
     */
    private static final String SURVIVAL_LOCK = "DoNotJoin_Player79SurvivalLock";
    private static final String LAST_WARNING_TICK = "DoNotJoin_Player79AntiCheatWarning";
    /**
     * Example: a warning at game time 1000 silences further warnings until 1040, so a retry at
     * 1030 is blocked without a message.
     */
    private static final int WARNING_COOLDOWN_TICKS = 40;

    private Player79AntiCheatEvent() {
    }

    @SubscribeEvent
    public static void onGameModeChange(PlayerEvent.PlayerChangeGameModeEvent event) {
        if (!Config.player79AntiCheat) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // The lock is recorded before the creative check, so a change from survival to any mode,
        // adventure included, still marks the world.
        rememberSurvivalWorld(player, event.getCurrentGameMode());

        if (event.getNewGameMode() != GameType.CREATIVE) return;
        // The mode before the change is tested, so a player who was in survival cannot leave it
        // for creative.
        if (!isSurvivalLocked(player, event.getCurrentGameMode())) return;

        // The event is cancelled and the mode is also set back to survival explicitly.
        event.setCanceled(true);
        player.m_143403_(GameType.SURVIVAL);
        warn(player);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (!Config.player79AntiCheat) return;
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Runs only when f_19797_ is a multiple of 20, so the check costs one pass in twenty
        // ticks.
        if ((player.f_19797_ % 20) != 0) return;

        GameType currentMode = player.f_8941_.m_9290_();
        rememberSurvivalWorld(player, currentMode);

        // The lock is checked again here because the flag may have been set on an earlier pass,
        // even when the current mode is creative.
        if (currentMode == GameType.CREATIVE && isSurvivalLocked(player, currentMode)) {
            player.m_143403_(GameType.SURVIVAL);
            warn(player);
        }
    }

    private static void rememberSurvivalWorld(ServerPlayer player, GameType currentMode) {
        if (currentMode == GameType.SURVIVAL || player.f_8924_.m_130008_() == GameType.SURVIVAL) {
            player.getPersistentData().m_128379_(SURVIVAL_LOCK, true);
        }
    }

    private static boolean isSurvivalLocked(ServerPlayer player, GameType currentMode) {
        return currentMode == GameType.SURVIVAL
                || player.f_8924_.m_130008_() == GameType.SURVIVAL
                || player.getPersistentData().m_128471_(SURVIVAL_LOCK);
    }

    private static void warn(ServerPlayer player) {
        long gameTime = player.m_284548_().m_46467_();
        long lastWarning = player.getPersistentData().m_128454_(LAST_WARNING_TICK);
        // A stored value of zero or less counts as no earlier warning; otherwise a warning within
        // 40 ticks of the last one is skipped.
        if (lastWarning > 0 && gameTime - lastWarning < WARNING_COOLDOWN_TICKS) return;

        // The time is stored before the message and sound, so the cooldown starts from this
        // warning.
        player.getPersistentData().m_128356_(LAST_WARNING_TICK, gameTime);
        player.m_213846_(Component.m_237113_("<player79> no cheating!").m_130940_(ChatFormatting.WHITE));
        // The sound plays at the player's block position with a null first argument, on the
        // ambient channel at volume 1.2 and pitch 0.6.
        player.m_284548_().m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_11689_.m_203334_(),
                SoundSource.AMBIENT,
                1.2F,
                0.6F
        );
    }
}
