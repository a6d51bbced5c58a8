/*
 * Checks how chat from the player gets answers. "come face me" spawns Player79 30 blocks away 60
 * ticks later, with the player as its target, and its own reply line. Keywords queue one reply
 * that comes 40 to 100 ticks later, while other chat gets none. Short keys match whole words only,
 * and the exact name is matched before a greeting.
 */
package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.entity.Player79Entity;
import java.util.List;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class Player79ChatTest extends GameHarness {
    /**
     * Player79 entities within 40 blocks of the player's box.
     */
    private List<Player79Entity> player79s() {
        return player().m_284548_().m_45976_(Player79Entity.class, player().m_20191_().m_82400_(40));
    }

    @Test
    void comeFaceMeSpawnsPlayer79ThirtyBlocksOutThreeSecondsLater() {
        game.type("come face me");
        assertRecorded("chat", "<player79> i'm coming...");
        // After 59 ticks there is none yet; the 60th tick spawns it.
        game.tick(59);
        assertTrue(player79s().isEmpty());
        game.tick(1);
        Player79Entity p79 = player79s().get(0);
        double dx = p79.m_20185_() - player().m_20185_(), dz = p79.m_20189_() - player().m_20189_();
        // Horizontal distance only, so the Y difference is left out.
        assertEquals(30.0, Math.sqrt(dx * dx + dz * dz), 0.01);
        // The entity returned by m_5448_ must be this same player object.
        assertSame(player(), p79.m_5448_());
        assertTrue(recorded("chat", "<player79> hello").isEmpty(), "no chat reply for the spawn line");
    }

    @Test
    void keywordsQueueOneDelayedReplyAndOtherChatNone() {
        game.type("well hello");
        game.tick(39);
        assertTrue(recorded("chat", "<player79>").isEmpty(), "reply comes 40 to 100 ticks later");
        // 39 + 62 = 101 ticks, past the 100-tick latest reply time.
        game.tick(62);
        assertEquals(1, recorded("chat", "<player79> hello.").size());

        game.type("qqq");
        // 120 ticks are past any reply delay, and the count of Player79 lines stays at the one
        // from before.
        game.tick(120);
        assertEquals(1, recorded("chat", "<player79>").size(), "unmatched chat gets no reply");
    }

    @Test
    void shortKeysMatchWholeWordsAndTheExactNameComesBeforeTheGreeting() {
        // Each line gets 101 ticks, so its reply arrives before the next line is typed and the
        // replies stay in order.
        for (String line : List.of("are you watching me", "what's behind me", "hi player79")) {
            game.type(line);
            game.tick(101);
        }
        // Strips the recorder prefix, leaving only the reply text.
        List<String> replies = recorded("chat", "<player79> ").stream().map(l -> l.substring("[chat] <player79> ".length())).toList();
        assertEquals(3, replies.size());
        assertTrue(List.of("always.", "yes.", "even now.", "i never stopped.", "look and see.").contains(replies.get(0)), replies::toString);
        // "behind" contains "hi", but the reply must still come from the behind list, so the short
        // key matched only a whole word.
        assertTrue(List.of("turn around.", "don't.", "nothing... yet.", "i'm waiting.", "keep facing forward.").contains(replies.get(1)), replies::toString);
        // The third line holds the exact name, so its reply is the one containing ", Dev" and not
        // a plain greeting.
        assertTrue(replies.get(2).contains(", Dev"), replies::toString);
    }
}
