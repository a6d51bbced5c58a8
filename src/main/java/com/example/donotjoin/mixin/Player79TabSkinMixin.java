/*
 * Replaces the tab-list skin with the mod's player79 texture for entries whose profile name is
 * player79 in any letter case, or whose UUID equals a fixed name-based UUID. All other entries
 * fall through to the vanilla getSkinLocation.
 */
package com.example.donotjoin.mixin;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerInfo.class)
public abstract class Player79TabSkinMixin {

    /**
     * Built with UUID.nameUUIDFromBytes, so the same input yields the same UUID on every client.
     */
    private static final UUID PLAYER79_UUID = UUID.nameUUIDFromBytes("do_not_join:player79".getBytes(StandardCharsets.UTF_8));
    private static final ResourceLocation PLAYER79_SKIN = new ResourceLocation("do_not_join", "textures/entity/player79.png");

    @Shadow
    public abstract GameProfile m_105312_();

    @Inject(method = "getSkinLocation", at = @At("HEAD"), cancellable = true)
    private void doNotJoin$usePlayer79TabSkin(CallbackInfoReturnable<ResourceLocation> cir) {
        GameProfile profile = m_105312_();
        // A null profile from m_105312_ leaves the vanilla lookup in place.
        if (profile == null) {
            return;
        }

        if ("player79".equalsIgnoreCase(profile.getName()) || PLAYER79_UUID.equals(profile.getId())) {
            cir.setReturnValue(PLAYER79_SKIN);
        }
    }
}
