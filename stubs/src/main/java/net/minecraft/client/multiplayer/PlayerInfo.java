// Stand-in for the host's PlayerInfo.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.ResourceLocation;

/** One entry of the tab list. */
public class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    /** getProfile() */
    public GameProfile m_105312_() {
        return profile;
    }

    /** getSkinLocation() */
    public ResourceLocation m_105337_() {
        return getSkinLocation();
    }

    /** The skin shown for the entry (Player79TabSkinMixin injects here by this name). */
    public ResourceLocation getSkinLocation() {
        return new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    }
}
