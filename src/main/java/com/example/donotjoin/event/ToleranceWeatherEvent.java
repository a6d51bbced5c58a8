package com.example.donotjoin.event;

import com.example.donotjoin.registry.ModDimensions;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// 이 어노테이션을 달면 포지가 알아서 EVENT_BUS에 등록합니다.
@Mod.EventBusSubscriber(modid = "do_not_join")
public final class ToleranceWeatherEvent {

    private ToleranceWeatherEvent() {}

    /** 서버 월드 틱 끝에서 날씨 고정. */
    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        // Only the tolerance dimension is affected. The 24000 argument far exceeds the 20-tick
        // refresh gap, so the rain and thunder setting is re-applied long before it could lapse.
        if (!level.m_46472_().equals(ModDimensions.TOLERANCE)) return;

        // 20틱(1초)마다만 적용
        if (level.m_46467_() % 20L != 0L) return;

        // 비와 천둥 상태로 날씨를 계속 유지합니다.
        level.m_8606_(0, 24000, true, true);
    }
}
