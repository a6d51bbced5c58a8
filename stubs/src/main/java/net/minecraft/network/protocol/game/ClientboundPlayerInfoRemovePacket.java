// Stand-in for the host's ClientboundPlayerInfoRemovePacket.
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.protocol.Packet;

/** Removes entries from the tab list. */
public class ClientboundPlayerInfoRemovePacket implements Packet<Object> {
    private final List<UUID> profileIds;

    public ClientboundPlayerInfoRemovePacket(List<UUID> profileIds) {
        this.profileIds = List.copyOf(profileIds);
    }

    public List<UUID> profileIds() {
        return profileIds;
    }

    @Override
    public String toString() {
        // This stub gives a readable summary; Minecraft's record gives its default record form.
        return "tab list remove " + profileIds;
    }
}
