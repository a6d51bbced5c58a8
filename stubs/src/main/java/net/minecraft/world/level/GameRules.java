// Stand-in for the host's GameRules.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

/** The world's game rules: only keepInventory (off in a new world), which the players' death and respawn read. */
public class GameRules {
    /** RULE_KEEPINVENTORY */
    public static final Key<BooleanValue> f_46133_ = new Key<>();

    private final Map<Key<?>, Object> rules = new HashMap<>(Map.of(f_46133_, new BooleanValue()));

    /** getRule(Key) */
    @SuppressWarnings("unchecked")
    public <T> T m_46170_(Key<T> key) {
        return (T) rules.get(key);
    }

    /** getBoolean(Key) */
    public boolean m_46207_(Key<BooleanValue> key) {
        return m_46170_(key).value;
    }

    /** The key of one rule. */
    public static final class Key<T> {
    }

    /** A rule that is on or off. */
    public static class BooleanValue {
        private boolean value;

        /** set(boolean, MinecraftServer) */
        public void m_46246_(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }
}
