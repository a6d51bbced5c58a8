// Stand-in for the host's MinecraftSessionService.
package com.mojang.authlib.minecraft;

import com.mojang.authlib.GameProfile;

/** Offline session service: there is no session server, so a profile comes back as it went in. */
public class MinecraftSessionService {
    public GameProfile fillProfileProperties(GameProfile profile, boolean requireSecure) {
        return profile;
    }
}
