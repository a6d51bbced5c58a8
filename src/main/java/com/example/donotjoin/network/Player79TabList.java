/*
 * Makes an entry named player79 appear in, and later disappear from, one player's tab list without
 * a real player joining. add() resolves a profile, writes a player-info update field by field into
 * a raw buffer and sends it through source.f_8906_. remove() resolves the profile again and sends
 * a removal for its id. Both rely on getPlayer79Profile, so the entry they target depends on that
 * lookup giving the same profile each time.
 */
package com.example.donotjoin.network;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public class Player79TabList {
    // Deterministic UUID for the fake tab entry.
    private static final UUID PLAYER79_UUID = UUID.nameUUIDFromBytes(
            "do_not_join:player79".getBytes(StandardCharsets.UTF_8)
    );

    /**
     * Starts from a fallback profile with the fixed UUID, which is returned as is when
     * source.m_20194_() is null. Otherwise it looks up the name player79, keeps the fallback if
     * the lookup finds nothing, and passes the result to fillProfileProperties with requireSecure
     * true to pick up its signed properties.
     */
    private static GameProfile getPlayer79Profile(ServerPlayer source) {
        GameProfile profile = new GameProfile(PLAYER79_UUID, "player79");

        if (source.m_20194_() == null) {
            return profile;
        }

        GameProfile found = source.m_20194_()
                .m_129927_()
                .m_10996_("player79")
                .orElse(profile);
        return source.m_20194_().m_129925_().fillProfileProperties(found, true);
    }

    public static void add(ServerPlayer source) {
        GameProfile profile = getPlayer79Profile(source);

        // If the resolved profile carries no id, the fixed UUID is used instead.
        UUID uuid = profile.getId();
        if (uuid == null) {
            uuid = PLAYER79_UUID;
        }

        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());

        // The action set is written first and tells the reader which per-entry fields follow.
        // Every value written below must match these actions in number and order.
        buffer.m_245616_(
                EnumSet.of(
                        ClientboundPlayerInfoUpdatePacket.Action.ADD_PLAYER,
                        ClientboundPlayerInfoUpdatePacket.Action.UPDATE_GAME_MODE,
                        ClientboundPlayerInfoUpdatePacket.Action.UPDATE_LISTED,
                        ClientboundPlayerInfoUpdatePacket.Action.UPDATE_LATENCY,
                        ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME
                ),
                ClientboundPlayerInfoUpdatePacket.Action.class
        );

        // The 1 is written ahead of the single entry that follows.
        buffer.m_130130_(1);

        buffer.m_130077_(uuid);

        // The name is capped at 16 characters, and player79 is used when the profile has no name.
        buffer.m_130072_(
                profile.getName() != null ? profile.getName() : "player79",
                16
        );

        // These are the properties of the resolved profile; the bare fallback profile carries an
        // empty set.
        buffer.m_246636_(profile.getProperties());

        // After the ADD_PLAYER data, the values follow the remaining actions in order: SURVIVAL
        // for the game mode, true for listed, 0 for latency, and then the display name.
        buffer.m_130068_(GameType.SURVIVAL);
        buffer.writeBoolean(true);
        buffer.m_130130_(0);

        // The display name is the literal text player79 in white. It is written through the given
        // writer as the last field.
        buffer.m_236821_(
                Component.m_237113_("player79").m_130940_(ChatFormatting.WHITE),
                FriendlyByteBuf::m_130083_
        );

        source.f_8906_.m_9829_(
                new ClientboundPlayerInfoUpdatePacket(buffer)
        );
    }

    /**
     * The profile is looked up again rather than stored, so the removal targets whatever id the
     * lookup yields now.
     */
    public static void remove(ServerPlayer source) {
        GameProfile profile = getPlayer79Profile(source);

        source.f_8906_.m_9829_(
                new ClientboundPlayerInfoRemovePacket(List.of(profile.getId()))
        );
    }
}
