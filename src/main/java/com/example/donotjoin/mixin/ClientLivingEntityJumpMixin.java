/*
 * While SlowMotionManager reports slow motion active, caps the local player's upward jump velocity
 * at 0.37 right after LivingEntity.jumpFromGround has set it.
 */
package com.example.donotjoin.mixin;

import com.example.donotjoin.client.SlowMotionManager;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class ClientLivingEntityJumpMixin {

    private static final double ONE_BLOCK_JUMP_SPEED = 0.37D;

    @Inject(method = "jumpFromGround", at = @At("TAIL"))
    private void donotjoin$capSlowMotionPlayerJump(CallbackInfo ci) {
        if (!SlowMotionManager.isActive()) {
            return;
        }

        LivingEntity entity = (LivingEntity) (Object) this;
        // Only the client-side LocalPlayer is affected; other living entities keep their normal
        // jump.
        if (!(entity instanceof LocalPlayer player)) {
            return;
        }

        Vec3 motion = player.getDeltaMovement();
        // Only the vertical component is lowered. Horizontal motion is kept, and jumps already at
        // or below 0.37 are untouched.
        if (motion.y > ONE_BLOCK_JUMP_SPEED) {
            player.setDeltaMovement(motion.x, ONE_BLOCK_JUMP_SPEED, motion.z);
        }
    }
}
