/*
 * Forge event handlers that stop players in the pumpkin patch dimension from breaking or
 * left-clicking blocks, and from taking one damage type while there. Each handler compares the
 * acting entity's current dimension key with ModDimensions.PUMPKIN_PATCH and cancels the event on
 * a match. The handlers share no state and can run in any order.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.registry.ModDimensions;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public class PumpkinPatchEvents {

    // 1. 이 차원에서 특정 유형의 피해 차단
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // Players outside the dimension keep every damage type, and the instanceof check above
            // means non-player entities are never protected, even inside it.
            if (serverPlayer.m_9236_().m_46472_() != ModDimensions.PUMPKIN_PATCH) return;
            // 지정된 피해 유형만 취소하고 나머지 피해는 그대로 적용
            if (event.getSource().m_276093_(DamageTypes.f_268671_)) {
                event.setCanceled(true);
            }
        }
    }

    // 2. 블록 파괴 차단
    @SubscribeEvent
    public static void onBreakBlock(BlockEvent.BreakEvent event) {
        if (event.getPlayer().m_9236_().m_46472_() == ModDimensions.PUMPKIN_PATCH) {
            // Cancelling the break event leaves the block in place whatever the player is holding.
            event.setCanceled(true);
        }
    }

    // 3. 블록 공격(좌클릭) 차단
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // Handled apart from the break event so the left click itself is cancelled in the
        // dimension, not only the finished break.
        if (event.getEntity().m_9236_().m_46472_() == ModDimensions.PUMPKIN_PATCH) {
            event.setCanceled(true);
        }
    }
}
