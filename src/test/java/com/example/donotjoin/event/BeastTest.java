package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.entity.Player79BeastEntity;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;
import standin.Recorder;

class BeastTest extends GameHarness {
    void die() {
        player().m_6074_();
        game.tick(21); // the game respawns a dead player after 20 ticks
    }

    @Test
    void afterTenDeathsTheBeastSpotsThePlayerAndChasesThem() {
        for (int i = 0; i < 9; i++) {
            die();
        }
        game.type("/donotjoinevent beast");
        assertTrue(recorded("entity+", "Player79BeastEntity").isEmpty()); // still locked
        assertTrue(recorded("chat", "grown much stronger").isEmpty());
        die();
        assertRecorded("chat", "<player79> i've grown much stronger");

        Recorder.clear();
        game.type("/donotjoinevent beast");
        assertRecorded("entity+", "Player79BeastEntity");
        assertRecorded("sound", "do_not_join:player79_beast_chase");
        ServerLevel level = player().m_284548_();
        Player79BeastEntity beast = level.m_45976_(Player79BeastEntity.class, player().m_20191_().m_82400_(64)).get(0);
        double start = beast.m_20270_(player());
        game.tick(300); // spotted for 280 ticks, then the chase
        assertRecorded("overlay", "player79chaseeffect");
        assertTrue(beast.m_213877_() || beast.m_20270_(player()) < start - 5, () -> "beast stayed at " + beast.m_20270_(player()));

        die(); // a death ends the chase: the music stops and the beast is gone
        assertRecorded("packet", "stop sound do_not_join:player79_beast_chase");
        assertTrue(level.m_45976_(Player79BeastEntity.class, player().m_20191_().m_82400_(256)).isEmpty());
    }
}
