/*
 * Defines a GeckoLib-animated mob that loops a single idle animation and refuses damage whose
 * m_7639_() source is a Player. Ticks where m_9236_().f_46443_ is true return early, so the
 * counters and the cached player change only on the other ticks. On those ticks lifeTicks ends the
 * mob through m_146870_ after 400 ticks. A 20-tick countdown refreshes cachedPlayer from
 * HorrorTargeting.nearestPlayer within 64. The mob also calls m_146870_ once that player is within
 * 10 by m_20270_, and otherwise snaps every rotation field to face the player.
 */
package com.example.donotjoin.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class OldEntity extends PathfinderMob implements GeoEntity {
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Holds the last lookup result for up to 20 ticks between refreshes; when it is null the tick
     * stops before any rotation.
     */
    private Player cachedPlayer;
    /**
     * Starts at 0, so the first counted tick decrements it to -1 and does a lookup at once, after
     * which it is reset to 20.
     */
    private int refreshPlayer = 0;
    /**
     * Incremented only on ticks that get past the f_46443_ branch.
     */
    private int lifeTicks = 0;

    public OldEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 64.0D);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Player-caused damage returns false before super is reached; any other source, including
        // one whose m_7639_() is not a Player, gets the normal handling.
        if (source.m_7639_() instanceof Player) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (m_9236_().f_46443_) {
            if (f_19797_ % 2 == 0) {
                for (int i = 0; i < 20; i++) {
                    double ox = this.m_20185_() + (f_19796_.m_188500_() - 0.5);
                    double oy = this.m_20186_() + f_19796_.m_188500_() * 2.5;
                    double oz = this.m_20189_() + (f_19796_.m_188500_() - 0.5);
                }
            }
            return;
        }

        lifeTicks++;

        // The test runs after the increment, so the mob lasts 400 counted ticks and m_146870_ runs
        // on the 401st.
        if (lifeTicks > 400) {
            this.m_146870_();
            return;
        }

        // Look up the nearest player only once per second
        if (--refreshPlayer <= 0) {
            cachedPlayer = HorrorTargeting.nearestPlayer(this, 64.0D);
            refreshPlayer = 20;
        }

        Player p = cachedPlayer;
        if (p == null) return;

        double dist = this.m_20270_(p);

        // Tested on every tick against the cached player, so this exit can fire between refreshes.
        if (dist <= 10.0D) {
            this.m_146870_();
            return;
        }

        double dx = p.m_20185_() - this.m_20185_();
        double dz = p.m_20189_() - this.m_20189_();
        // Yaw is atan2(dz, dx) in degrees minus 90. For a player straight along +z (dx 0, dz 5),
        // atan2 is 90 and yaw is 0; straight along +x it is -90.
        float yaw = (float) (Math.atan2(dz, dx) * (180.0F / Math.PI)) - 90.0F;

        // The same yaw goes through m_146922_, m_5616_ and three rotation fields, with no per-tick
        // limit, so the turn is instant.
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20884_ = yaw;
        this.m_5616_(yaw);
        this.f_20886_ = yaw;

        this.m_20256_(Vec3.f_82478_);
        this.m_20256_(Vec3.f_82478_);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<OldEntity>(
                        this,
                        "controller",
                        10,
                        state -> {
                            state.setAnimation(
                                    RawAnimation.begin()
                                            .thenLoop("animation.old.idle")
                            );
                            return PlayState.CONTINUE;
                        }
                )
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object o) {
        // Returns f_19797_, the same counter the tick method tests with % 2, as GeckoLib's
        // animation clock.
        return f_19797_;
    }
}
