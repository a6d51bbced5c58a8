/*
 * Supplies UsEntity's geometry, texture and animation files from the do_not_join namespace, and
 * after each base animation pass turns the head and head2 bones toward the local player.
 * setCustomAnimations takes the vector between the entity's and the player's m_20299_ positions at
 * the frame's partial tick. It turns that vector into a yaw relative to the interpolated body yaw
 * plus a pitch, bounds both in degrees and passes them to lookAtPlayer.
 */
package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.UsEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class UsModel extends GeoModel<UsEntity> {

    @Override
    public ResourceLocation getModelResource(UsEntity animatable) {
        return new ResourceLocation("do_not_join", "geo/us.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(UsEntity animatable) {
        return new ResourceLocation("do_not_join", "textures/entity/us.png");
    }

    @Override
    public ResourceLocation getAnimationResource(UsEntity animatable) {
        return new ResourceLocation("do_not_join", "animations/us.animation.json");
    }

    @Override
    public void setCustomAnimations(UsEntity entity, long instanceId, AnimationState<UsEntity> animationState) {
        // Runs first so the offsets below add to the keyframed pose instead of being overwritten
        // by it.
        super.setCustomAnimations(entity, instanceId, animationState);

        CoreGeoBone head = this.getAnimationProcessor().getBone("head");
        CoreGeoBone head2 = this.getAnimationProcessor().getBone("head2");
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no local player, or a model without either bone, the keyframed pose is left
        // untouched.
        if (player == null || head == null || head2 == null) {
            return;
        }

        float partialTick = Minecraft.m_91087_().m_91296_();
        Vec3 eyePos = entity.m_20299_(partialTick);
        Vec3 playerEyePos = player.m_20299_(partialTick);
        Vec3 toPlayer = playerEyePos.m_82546_(eyePos);

        // Horizontal length from the first and third components, e.g. 3 and 4 give 5; it is the
        // base for the pitch below.
        double horizontalDist = Math.sqrt(toPlayer.f_82479_ * toPlayer.f_82479_ + toPlayer.f_82481_ * toPlayer.f_82481_);
        float targetYaw = (float) (Mth.m_14136_(toPlayer.f_82481_, toPlayer.f_82479_) * 180.0 / Math.PI) - 90.0f;
        float bodyYaw = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
        float netYaw = Mth.m_14177_(targetYaw - bodyYaw);
        netYaw = Mth.m_14036_(netYaw, -70.0f, 70.0f);

        float pitch = (float) (-Mth.m_14136_(toPlayer.f_82480_, horizontalDist) * 180.0 / Math.PI);
        pitch = Mth.m_14036_(pitch, -35.0f, 35.0f);

        lookAtPlayer(head, netYaw, pitch);
        lookAtPlayer(head2, netYaw, pitch);
    }

    private static void lookAtPlayer(CoreGeoBone bone, float netYaw, float pitch) {
        float radiansPerDegree = (float) (Math.PI / 180.0);
        // Degrees become radians here, so a full 70° yaw subtracts about 1.22 from the bone's
        // current angle; both bones get identical offsets.
        bone.setRotY(bone.getRotY() - netYaw * radiansPerDegree);
        bone.setRotX(bone.getRotX() - pitch * radiansPerDegree);
    }
}
