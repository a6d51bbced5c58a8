// Stand-in for the host's ClientboundPlayerInfoUpdatePacket.
package net.minecraft.network.protocol.game;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/** Adds or updates tab-list entries; read from its wire form as vanilla does. */
public class ClientboundPlayerInfoUpdatePacket implements Packet<Object> {
    private final EnumSet<Action> actions;
    private final List<Entry> entries;

    /** Reads the packet: the action set, then per entry its UUID and one field per action, in action order. */
    public ClientboundPlayerInfoUpdatePacket(FriendlyByteBuf buffer) {
        this.actions = buffer.readEnumSet(Action.class);
        int count = buffer.readVarInt();
        List<Entry> read = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            UUID id = buffer.readUUID();
            GameProfile profile = new GameProfile(id, null);
            boolean listed = false;
            int latency = 0;
            int gameModeId = 0;
            Component displayName = null;
            for (Action action : actions) {
                switch (action) {
                    case ADD_PLAYER -> {
                        profile = new GameProfile(id, buffer.readUtf(16));
                        for (Property property : buffer.readGameProfileProperties().values()) {
                            profile.getProperties().put(property.getName(), property);
                        }
                    }
                    // A true flag throws in this stub, where Minecraft goes on to read the chat
                    // session data, so only entries without a session decode.
                    case INITIALIZE_CHAT -> {
                        if (buffer.readBoolean()) {
                            throw new UnsupportedOperationException("chat sessions are not part of the stand-in");
                        }
                    }
                    // This stub keeps the raw id, where Minecraft turns it into a GameType.
                    case UPDATE_GAME_MODE -> gameModeId = buffer.readVarInt();
                    case UPDATE_LISTED -> listed = buffer.readBoolean();
                    case UPDATE_LATENCY -> latency = buffer.readVarInt();
                    case UPDATE_DISPLAY_NAME -> displayName = buffer.readNullable(FriendlyByteBuf::readComponent);
                }
            }
            read.add(new Entry(id, profile, listed, latency, gameModeId, displayName));
        }
        this.entries = List.copyOf(read);
    }

    public EnumSet<Action> actions() {
        return actions;
    }

    public List<Entry> entries() {
        return entries;
    }

    @Override
    public String toString() {
        return "tab list update " + actions + " " + entries;
    }

    public enum Action {
        ADD_PLAYER,
        INITIALIZE_CHAT,
        UPDATE_GAME_MODE,
        UPDATE_LISTED,
        UPDATE_LATENCY,
        UPDATE_DISPLAY_NAME
    }

    /** One tab-list entry; gameModeId is GameType's id (0 survival, 1 creative, 2 adventure, 3 spectator). */
    public record Entry(UUID profileId, GameProfile profile, boolean listed, int latency, int gameModeId,
                        Component displayName) {
        @Override
        public String toString() {
            return profile.getName() + " (" + profileId + ") listed=" + listed + " latency=" + latency
                    + " gameMode=" + gameModeId + " displayName=" + (displayName == null ? null : displayName.getString())
                    + (profile.getProperties().isEmpty() ? "" : " properties=" + profile.getProperties());
        }
    }
}
