// Stand-in for the host's GameProfileCache.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/** Profiles by name: those of players who joined this server (there is no profile server to ask). */
public class GameProfileCache {
    private final Map<String, GameProfile> byName = new LinkedHashMap<>();

    /** add(GameProfile) */
    public void add(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
    }

    /** get(String) */
    public Optional<GameProfile> m_10996_(String name) {
        return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT)));
    }
}
