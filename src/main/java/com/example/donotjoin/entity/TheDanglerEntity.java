/*
 * Controls a mob with a fixed lifespan that holds its place. On the server it counts calls, raises
 * the synced DESPAWNING flag at 400, then removes itself nine calls later, while the GeckoLib
 * controller reads the same flag to swap idle for the despawn clip. Until then, each call finds
 * the nearest player within 40 through HorrorTargeting and writes the direction to that player
 * straight into every yaw and pitch field. It also re-applies m_20242_ and m_20256_ each call and,
 * now and then, sends a column of BLACK_DRIP particles from just under the mob down toward the
 * first block below.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TheDanglerEntity extends PathfinderMob implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Server-side call counter that is never reset, so the 400 threshold is crossed exactly once.
     */
    private int lifeTicks = 0;
    /**
     * Synced through f_19804_ so the client-side controller can see it; m_8097_ registers it with
     * default false, which has to happen before any m_135370_ read.
     */
    private static final EntityDataAccessor<Boolean> DESPAWNING =
            SynchedEntityData.m_135353_(TheDanglerEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Counts calls after DESPAWNING is set; the mob is removed when this reaches 9.
     */
    private int despawnTicks = 0;

    public TheDanglerEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DESPAWNING, false);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage from a Player m_7639_() is refused; all other sources go to super.
        if (source.m_7639_() instanceof Player) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;

        // Once the flag is up nothing else runs: the ninth call after the flag-raising call
        // removes the mob, so its whole life is 400 + 9 = 409 server calls.
        if (f_19804_.m_135370_(DESPAWNING)) {
            despawnTicks++;
            if (despawnTicks >= 9) m_146870_();
            return;
        }

        lifeTicks++;
        // The call that reaches 400 only raises the flag. The animation controller reads the
        // synced DESPAWNING to switch to the despawn clip.
        if (lifeTicks >= 400) {
            f_19804_.m_135381_(DESPAWNING, true);
            // despawnTicks can only grow in the branch above, so this starts the nine-call count
            // from 0.
            despawnTicks = 0;
            return;
        }

        Player target = HorrorTargeting.nearestPlayer(this, 40.0D);
        if (target == null) return;

        // m_21391_ runs first, but the angles computed below are then written directly, so those
        // decide the final rotation.
        m_21391_(target, 360f, 360f);

        double dx = target.m_20185_() - m_20185_();
        double dy = target.m_20188_() - m_20188_();
        double dz = target.m_20189_() - m_20189_();

        // A player straight along +z gives yaw 0 and one along +x gives -90; pitch is negative
        // when the player's m_20188_ is above the mob's.
        float yaw = (float)Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float pitch = (float)(-Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));

        m_146922_(yaw);
        m_5616_(yaw);
        m_5618_(yaw);
        m_146926_(pitch);

        // The extra fields get the same values, so every yaw and pitch field agrees after this
        // call.
        f_19859_ = yaw;
        f_20886_ = yaw;
        f_20884_ = yaw;
        f_19860_ = pitch;

        m_20242_(true);
        m_20256_(Vec3.f_82478_);

        // Checked only on multiples of 10 where m_188501_() is under 0.35F, and only when the
        // level is a ServerLevel, since m_8767_ is called on that type.
        if (m_9236_() instanceof ServerLevel sl && (f_19797_ % 10 == 0 && f_19796_.m_188501_() < 0.35F)) {
            BlockPos ground = m_20183_();
            // Walks down from the mob's own block while it is above m_141937_() and the state
            // passes m_60795_(), stopping at the first block that fails or at the m_141937_()
            // floor.
            while (ground.m_123342_() > m_9236_().m_141937_() && m_9236_().m_8055_(ground).m_60795_()) {
                ground = ground.m_7495_();
            }
            double startY = m_20186_() - 0.4D;
            double endY = ground.m_123342_() + 1.0D;
            // One particle every 1.2 downward, from 0.4 under the mob to just above ground + 1.0:
            // a mob at y 70 with ground at 60 gives py 69.6, 68.4 … 61.2, eight particles. If
            // startY is not above endY, none are sent.
            for (double py = startY; py > endY; py -= 1.2D) {
                sl.m_8767_(ModParticles.BLACK_DRIP.get(),
                        m_20185_() + (f_19796_.m_188500_() - 0.5D) * 0.08D,
                        py,
                        m_20189_() + (f_19796_.m_188500_() - 0.5D) * 0.08D,
                        1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22277_, 400.0);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition 0 means the clip changes without blending as soon as the flag syncs; the
        // despawn clip uses thenPlay and runs once, while idle loops.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            if (f_19804_.m_135370_(DESPAWNING)) {
                state.setAnimation(RawAnimation.begin().thenPlay("animation.the_dangler.despawn"));
                return PlayState.CONTINUE;
            }
            state.setAnimation(RawAnimation.begin().thenLoop("idle"));
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
