/*
 * Makes the client's level data report hardcore whenever Player79ClientHardcore.isEnabled() is
 * true, returning before the vanilla isHardcore body runs; otherwise the vanilla value stands.
 */
package com.example.donotjoin.mixin;

import com.example.donotjoin.client.Player79ClientHardcore;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.client.multiplayer.ClientLevel$ClientLevelData")
public class ClientLevelHardcoreMixin {

    /**
     * require = 0 lets the game load even if this injection finds no target.
     */
    @Inject(method = "isHardcore", at = @At("HEAD"), cancellable = true, require = 0)
    private void doNotJoin$forceHardcore(CallbackInfoReturnable<Boolean> cir) {
        if (Player79ClientHardcore.isEnabled()) {
            cir.setReturnValue(true);
        }
    }
}
