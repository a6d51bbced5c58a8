/*
 * Supplies UnknownEntity's GeckoLib asset paths and makes its head bone follow the local player's
 * eyes with easing. Each setCustomAnimations call works out a target yaw and pitch in degrees,
 * limited to 75° and 40°. It moves that instance's stored angles 16% of the way toward the target
 * and writes the result to the bone in radians. The stored angles live in smoothedHead, keyed by
 * entity.
 */
package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.UnknownEntity;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class UnknownModel extends GeoModel<UnknownEntity> {
    private static final float DEG_TO_RAD = (float) Math.PI / 180.0F;
    /**
     * Fraction of the remaining gap closed per call, not per unit of time: from 0 toward a 40°
     * pitch, one call gives 6.4° and a second gives 11.78°.
     */
    private static final float HEAD_SMOOTHING = 0.16F;
    private static final float MAX_HEAD_YAW = 75.0F;
    private static final float MAX_HEAD_PITCH = 40.0F;

    /**
     * The smoothed head yaw and pitch of each instance, so instances rendered in the same frame do
     * not reset each other; an entry goes with its entity.
     */
    private final Map<UnknownEntity, float[]> smoothedHead = new WeakHashMap<>();

    @Override
    public ResourceLocation getModelResource(UnknownEntity animatable) {
        return new ResourceLocation("do_not_join", "geo/unknown.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(UnknownEntity animatable) {
        return new ResourceLocation("do_not_join", "textures/entity/unknown.png");
    }

    @Override
    public ResourceLocation getAnimationResource(UnknownEntity animatable) {
        return new ResourceLocation("do_not_join", "animations/unknown.animation.json");
    }

    @Override
    public void setCustomAnimations(UnknownEntity entity, long instanceId, AnimationState<UnknownEntity> state) {
        super.setCustomAnimations(entity, instanceId, state);

        CoreGeoBone head = this.getAnimationProcessor().getBone("head");
        // Without a head bone nothing is stored or rotated.
        if (head == null) {
            return;
        }

        // A newly rendered instance starts from 0.
        float[] smoothed = this.smoothedHead.computeIfAbsent(entity, key -> new float[2]);

        LocalPlayer localPlayer = Minecraft.m_91087_().f_91074_;
        if (localPlayer == null) {
            // With no local player the head is shown level, but the stored angles are left alone,
            // so easing later resumes from them rather than from 0.
            lookAt(head, 0.0F, 0.0F);
            return;
        }

        float partialTick = Minecraft.m_91087_().m_91296_();
        Vec3 unknownEyes = entity.m_20299_(partialTick);
        Vec3 playerEyes = localPlayer.m_20299_(partialTick);
        Vec3 difference = playerEyes.m_82546_(unknownEyes);
        double flatDistance = Math.sqrt((difference.f_82479_ * difference.f_82479_) + (difference.f_82481_ * difference.f_82481_));
        float yawToPlayer = (float) (Mth.m_14136_(difference.f_82481_, difference.f_82479_) * 180.0 / Math.PI) - 90.0F;
        float bodyYaw = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
        float targetHeadYaw = Mth.m_14036_(Mth.m_14177_(yawToPlayer - bodyYaw), -MAX_HEAD_YAW, MAX_HEAD_YAW);
        float targetHeadPitch = Mth.m_14036_((float) (-Mth.m_14136_(difference.f_82480_, flatDistance) * 180.0 / Math.PI), -MAX_HEAD_PITCH, MAX_HEAD_PITCH);

        // Yaw eases with m_14189_, the same call used for bodyYaw above, while pitch uses
        // m_14179_.
        smoothed[0] = Mth.m_14189_(HEAD_SMOOTHING, smoothed[0], targetHeadYaw);
        smoothed[1] = Mth.m_14179_(HEAD_SMOOTHING, smoothed[1], targetHeadPitch);

        lookAt(head, smoothed[0], smoothed[1]);
    }

    private static void lookAt(CoreGeoBone head, float yaw, float pitch) {
        head.setRotY(yaw * DEG_TO_RAD);
        head.setRotX(pitch * DEG_TO_RAD);
        // Unlike Player79BeastModel, the angles are not negated, and roll is zeroed so any roll
        // from the animation is replaced.
        head.setRotZ(0.0F);
    }
}
