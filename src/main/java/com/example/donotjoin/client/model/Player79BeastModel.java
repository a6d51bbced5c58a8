/*
 * Supplies Player79BeastEntity's GeckoLib asset paths and, after the stock animation pass, turns
 * the head bone toward the local player's eyes each time setCustomAnimations runs. The angles are
 * worked out in degrees and limited to 65° of yaw either side of the body and 45° of pitch. They
 * are then handed to lookAtPlayer, which negates them and converts them to radians.
 */
package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.Player79BeastEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class Player79BeastModel extends GeoModel<Player79BeastEntity> {
    private static final float DEG_TO_RAD = (float) Math.PI / 180.0F;

    @Override
    public ResourceLocation getModelResource(Player79BeastEntity entity) {
        return new ResourceLocation("do_not_join", "geo/player79_beast.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Player79BeastEntity entity) {
        return new ResourceLocation("do_not_join", "textures/entity/player79_beast.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Player79BeastEntity entity) {
        return new ResourceLocation("do_not_join", "animations/player79_beast.animation.json");
    }

    @Override
    public void setCustomAnimations(Player79BeastEntity entity, long instanceId, AnimationState<Player79BeastEntity> animationState) {
        // The stock pass runs first so the head rotation set below replaces whatever the animation
        // put on that bone.
        super.setCustomAnimations(entity, instanceId, animationState);
        CoreGeoBone head = this.getAnimationProcessor().getBone("head");
        LocalPlayer localPlayer = Minecraft.m_91087_().f_91074_;

        // Without a local player or a head bone, the bone keeps its animated pose.
        if (localPlayer == null || head == null) {
            return;
        }

        float partialTick = Minecraft.m_91087_().m_91296_();
        Vec3 beastEyes = entity.m_20299_(partialTick);
        Vec3 playerEyes = localPlayer.m_20299_(partialTick);
        Vec3 diff = playerEyes.m_82546_(beastEyes);
        double flatDistance = Math.sqrt((diff.f_82479_ * diff.f_82479_) + (diff.f_82481_ * diff.f_82481_));
        // Horizontal direction to the player in degrees, shifted by 90 and compared against the
        // body yaw interpolated with the same partialTick; the head snaps straight to the target
        // on each call, with no easing.
        float yawToPlayer = (float) (Mth.m_14136_(diff.f_82481_, diff.f_82479_) * 180.0 / Math.PI) - 90.0F;
        float bodyYaw = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
        float targetYaw = Mth.m_14036_(Mth.m_14177_(yawToPlayer - bodyYaw), -65.0F, 65.0F);
        float targetPitch = Mth.m_14036_((float) (-Mth.m_14136_(diff.f_82480_, flatDistance) * 180.0 / Math.PI), -45.0F, 45.0F);

        lookAtPlayer(head, targetYaw, targetPitch);
    }

    private void lookAtPlayer(CoreGeoBone bone, float yaw, float pitch) {
        if (bone == null) {
            return;
        }

        // Angles are negated for bone space.
        bone.setRotY(-yaw * DEG_TO_RAD);
        // Example: a yaw of 30° becomes setRotY(-0.5236) radians.
        bone.setRotX(-pitch * DEG_TO_RAD);
    }
}
