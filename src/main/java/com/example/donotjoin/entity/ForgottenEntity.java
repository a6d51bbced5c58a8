/*
 * A motionless stalker that faces the nearest player and, unless marked real through setReal,
 * sometimes jumps to a random point 60 to 79 blocks from them. When that player looks at it from
 * within 28 blocks with no block in between, it disappears, and three times in ten doJumpscare
 * plays a sound and sends the player a JumpscarePacket first. Damage from players is refused, and
 * it expires after its lifeTimer runs out. A separate pass in m_8107_, run every fourth tick, also
 * turns its head and body toward players within 50 blocks.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.network.JumpscarePacket;
import com.example.donotjoin.network.ModNetwork;
import com.example.donotjoin.registry.ModSounds;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

public class ForgottenEntity extends PathfinderMob implements GeoEntity {

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private boolean isReal = false;
    /**
     * Because of the post-decrement, removal happens when the timer already reads 0, which is the
     * 601st processed tick. Processing happens only on even values of f_19797_, so that is roughly
     * 1200 game ticks.
     */
    private int lifeTimer = 600; // counted down every other tick

    public ForgottenEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 4000.0D) // very high health
                .m_22268_(Attributes.f_22279_, 0.0D) // immobile
                .m_22268_(Attributes.f_22277_, 100.0D);
    }

    public void setReal(boolean real) {
        this.isReal = real;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // optimization: only run logic every 2 ticks
        if (this.f_19797_ % 2 != 0) return;

        if (this.m_9236_().f_46443_) return;

        // lifespan management
        if (this.lifeTimer-- <= 0) {
            this.m_146870_();
            return;
        }

        // optimization: only run the actual stare logic every 2 ticks
        if (this.f_19797_ % 2 != 0) return;

        Player player = HorrorTargeting.nearestPlayer(this, 100.0);
        if (player == null) return;

        // turn toward the player
        Vec3 dir = player.m_146892_().m_82546_(this.m_146892_());
        // Uses the same yaw formula as the other horror mobs, but measured between eye positions:
        // atan2(dz, dx) in degrees, minus 90.
        float yaw = (float) Math.toDegrees(Math.atan2(dir.f_82481_, dir.f_82479_)) - 90.0f;
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;

        // random relocation: only if not the real one
        if (!this.isReal && this.f_19796_.m_188503_(200) == 0) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            double distance = 60 + this.f_19796_.m_188503_(20);
            double x = player.m_20185_() + Math.cos(angle) * distance;
            double z = player.m_20189_() + Math.sin(angle) * distance;
            this.m_7678_(x, player.m_20186_(), z, this.m_146908_(), this.m_146909_());
        }

        // horror logic: detect if player is looking at it
        if (isPlayerLooking(player)) {
            // The random float is below 0.7 about 70% of the time, which gives a silent
            // disappearance. The other 30% scares first, and both branches discard the entity.
            if (this.f_19796_.m_188501_() < 0.7f) {
                this.m_146870_(); // poof
            } else {
                doJumpscare(player);
                this.m_146870_();
            }
        }
    }

    /**
     * Makes the entity invulnerable to player attacks.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // If the attacker is a player, do nothing and return false (no hit registered)
        if (source.m_7639_() instanceof Player) {
            // Returning false without calling the superclass leaves health untouched for any hit
            // attributed to a player.
            return false;
        }

        // Otherwise (fall damage, void, etc), take damage normally
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) return;


        if (this.f_19797_ % 4 != 0) return;

        Player nearestPlayer = HorrorTargeting.nearestPlayer(this, 50.0);
        if (nearestPlayer != null) {
            Vec3 dir = nearestPlayer.m_146892_().m_82546_(this.m_146892_());
            float yaw = (float) Math.toDegrees(Math.atan2(dir.f_82481_, dir.f_82479_)) - 90.0f;
            // Pitch is the negated elevation angle. A player eye 10 blocks higher at 10 blocks
            // horizontal gives atan2(10, 10) = 45 degrees, so pitch is -45.
            float pitch = (float) -Math.toDegrees(Math.atan2(dir.f_82480_, Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_)));

            this.m_146922_(yaw);
            this.m_146926_(pitch);
            this.f_20885_ = yaw;
            this.f_20883_ = yaw;
            this.f_20886_ = yaw;
            this.f_20884_ = yaw;
        }
    }

    private void doJumpscare(Player player) {
        // Acts only inside a ServerLevel. The sound plays at the player's block at volume 3 and
        // pitch 0.6, and the packet goes to that one player.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_5594_(null, player.m_20183_(), ModSounds.FORGOTTEN_JUMPSCARE.get(), SoundSource.HOSTILE, 3.0f, 0.6f);
            if (player instanceof ServerPlayer sp) {
                ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), new JumpscarePacket());
            }
        }
    }

    private boolean isPlayerLooking(Player player) {
        double maxDist = 28.0;
        // Compares the squared distance against 784 (28 squared) to avoid a square root; players
        // farther away never count as looking.
        if (player.m_20280_(this) > maxDist * maxDist) return false;

        Vec3 eyePos = player.m_146892_();
        Vec3 lookVec = player.m_20252_(1.0f).m_82541_();
        Vec3 endVec = eyePos.m_82549_(lookVec.m_82490_(maxDist));

        // Casts a 28-block ray from the player's eyes along their look direction against this
        // entity's box grown by 0.25. An empty result means they are looking elsewhere.
        Optional<Vec3> entityHit = m_20191_().m_82400_(0.25).m_82371_(eyePos, endVec);
        if (entityHit.isEmpty()) return false;

        // A second ray runs from the eyes to the point the first ray hit and checks block
        // colliders only. Any block in between gives a non-MISS result, so looking through walls
        // does not count.
        BlockHitResult blockHit = m_9236_().m_45547_(
                new ClipContext(eyePos, entityHit.get(),
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE, player)
        );

        return blockHit.m_6662_() == HitResult.Type.MISS;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            return state.setAndContinue(RawAnimation.begin().thenLoop("animation.forgotten.stare"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
