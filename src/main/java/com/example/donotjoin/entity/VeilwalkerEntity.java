/*
 * Runs a two-phase pursuer: while stalking it stands still facing the nearest noticeable player,
 * and after 20 consecutive updates in which that player looks at it or is within 30 it switches to
 * chasing. In the chase phase each server update re-checks the target, re-paths every 5 updates,
 * reapplies a short effect to the player, and calls m_6074_ on them within STALK_KILL_DISTANCE.
 * handleChase and stopChaseEffect share chasingPlayer, wasChasing and shaderTicks to send START,
 * periodic FLICKER and STOP shader packets plus a chase sound to that one player. The phase is
 * saved as a Chasing flag, and the animation predicate picks idle, run or walk from motion and
 * phase.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.network.ModNetwork;
import com.example.donotjoin.network.VeilwalkerShaderPacket;
import com.example.donotjoin.registry.ModSounds;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class VeilwalkerEntity extends PathfinderMob implements GeoEntity {

    /**
     * Written to the f_22279_ attribute base on every chase update, replacing the 0.28 from
     * createAttributes.
     */
    private static final double MAX_SPEED = 0.35;
    /**
     * Range of the nearest-player lookup and the LookAtPlayerGoal, and times 4 (512) for f_22277_.
     */
    private static final double CHASE_DISTANCE = 128.0;
    private static final float CHASE_STEP_HEIGHT = 2.5f;
    private static final double CHASE_SPEED_MULTIPLIER = 1.35;
    private static final double LOOK_FORCE_ANGLE = 0.96;
    /**
     * Consecutive looking updates needed; any update without looking resets the count to 0.
     */
    private static final int STARE_TRIGGER_TICKS = 20;
    private static final int SHADER_FLICKER_INTERVAL = 40;

    /**
     * Compared against bbDist, which is measured from the player's bounding box rather than from
     * their position.
     */
    private static final double STALK_KILL_DISTANCE = 3.0;

    private int shaderTicks = 0;
    private int stareTicks = 0;
    /**
     * Counts down during the chase; it is 0 when the chase starts, so the first chase update
     * always re-paths.
     */
    private int repathTicks = 0;
    private boolean wasChasing = false;
    /**
     * Only m_7378_ can set this back to true once a chase starts, so a chase that loses its player
     * waits in chase mode rather than stalking again.
     */
    private boolean stalking = true;
    /**
     * The player receiving shader packets and the chase sound; null whenever no chase effect is
     * active.
     */
    private ServerPlayer chasingPlayer = null;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public VeilwalkerEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 100;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22281_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22277_, CHASE_DISTANCE * 4.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22284_, 30.0D)
                .m_22268_(Attributes.f_22285_, 20.0D);
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean m_21532_() {
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        Player nearest = HorrorTargeting.nearestPlayer(this, CHASE_DISTANCE);

        // The stalking phase never moves: target and navigation are cleared on every update, and
        // it only turns to face the player.
        if (stalking) {
            this.m_6710_(null);
            this.m_21573_().m_26573_();

            if (!HorrorTargeting.isNoticeable(nearest)) {
                stareTicks = 0;
                return;
            }

            this.m_21391_(nearest, 360f, 360f);

            // Chase starts once the player stares at it or comes close enough for long enough
            boolean looking = isPlayerLookingAt(nearest) || this.m_20270_(nearest) <= 30.0F;
            if (looking) {
                stareTicks++;
                // Example: 20 consecutive qualifying updates trip the switch on the 20th, and a
                // single break restarts from 0. stalking flips even when nearest is not a
                // ServerPlayer, but then no target or path is set and the chase block picks one up
                // on the next update.
                if (stareTicks >= STARE_TRIGGER_TICKS) {
                    stareTicks = 0;
                    stalking = false;
                    if (nearest instanceof ServerPlayer sp) {
                        this.m_6710_(sp);
                        this.m_21573_().m_5624_(sp, CHASE_SPEED_MULTIPLIER);
                        repathTicks = 0;
                    }
                }
            } else {
                stareTicks = 0;
            }
            return;
        }

        // The chase continues with a noticeable current ServerPlayer target, or failing that with
        // a noticeable nearest ServerPlayer.
        boolean canChase = (this.m_5448_() instanceof ServerPlayer chasePlayer && HorrorTargeting.isNoticeable(chasePlayer))
                || (nearest instanceof ServerPlayer startChase && HorrorTargeting.isNoticeable(startChase));

        // Without either, target and path are dropped and the client effects are stopped, but
        // stalking stays false.
        if (!canChase) {
            this.m_6710_(null);
            this.m_21573_().m_26573_();
            stopChaseEffect();
            return;
        }

        // Reaching here with a missing or unnoticeable target means canChase held through its
        // second clause, so nearest is a noticeable ServerPlayer and the cast holds.
        if (!(this.m_5448_() instanceof ServerPlayer) || !HorrorTargeting.isNoticeable((Player) this.m_5448_())) {
            this.m_6710_((ServerPlayer) nearest);
        }

        ServerPlayer player = (ServerPlayer) this.m_5448_();

        this.m_21051_(Attributes.f_22279_).m_22100_(MAX_SPEED);
        this.m_274367_(CHASE_STEP_HEIGHT);

        this.m_21391_(player, 360f, 360f);

        // Square root of m_272282_ between the player's bounding box and this entity's position,
        // compared against 3.0.
        double bbDist = Math.sqrt(player.m_20191_().m_272282_(this.m_20182_()));
        if (bbDist <= STALK_KILL_DISTANCE && HorrorTargeting.canBeHurt(player)) {
            // The chase effects are stopped before m_6074_ so the STOP packet and stop-sound reach
            // the player while chasingPlayer still refers to them.
            stopChaseEffect();
            this.m_21573_().m_26573_();
            this.m_20256_(Vec3.f_82478_);
            player.m_6074_();
            this.m_146870_();
            return;
        }

        // Reapplied every chase update with duration 10 and all three flags false, so it lapses
        // about 10 updates after the chase ends.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 0, false, false, false));

        // Example: after a repath repathTicks is 5, reaches 0 five updates later and re-paths
        // again, or sooner if m_26571_() is true. If m_5624_ returns false, m_21566_().m_6849_
        // steers straight at the player's coordinates instead.
        repathTicks--;
        if (repathTicks <= 0 || this.m_21573_().m_26571_()) {
            repathTicks = 5;
            boolean pathed = this.m_21573_().m_5624_(player, CHASE_SPEED_MULTIPLIER);
            if (!pathed) {
                this.m_21566_().m_6849_(player.m_20185_(), player.m_20186_(), player.m_20189_(), CHASE_SPEED_MULTIPLIER);
            }
        }

        handleChase(player);
    }

    private void handleChase(ServerPlayer player) {
        // On a switch of player, the old one gets STOP and the stop-sound. wasChasing is reset so
        // the new player gets the sound and START.
        if (chasingPlayer != null && chasingPlayer != player) {
            stopChaseEffect();
        }
        chasingPlayer = player;

        // The first update of a chase plays VEILWALKER_CHASE at the player's position at volume
        // 2.0 and sends START.
        if (!wasChasing) {
            wasChasing = true;
            shaderTicks = 0;

            this.m_9236_().m_5594_(
                    null,
                    player.m_20183_(),
                    ModSounds.VEILWALKER_CHASE.get(),
                    SoundSource.HOSTILE,
                    2.0f,
                    1.0f
            );

            sendShaderPacket(player, VeilwalkerShaderPacket.Action.START);
        }

        // shaderTicks is 0 after START and becomes 1 in the same update, so the first FLICKER goes
        // out on the 40th chase update and then every 40 after.
        shaderTicks++;

        if (shaderTicks >= SHADER_FLICKER_INTERVAL) {
            shaderTicks = 0;
            sendShaderPacket(player, VeilwalkerShaderPacket.Action.FLICKER);
        }
    }

    private void stopChaseEffect() {
        // Packets go out only when chasingPlayer is set, so repeated calls from non-chase updates
        // send nothing after the first; the fields are reset either way.
        if (chasingPlayer != null) {
            sendShaderPacket(chasingPlayer, VeilwalkerShaderPacket.Action.STOP);

            chasingPlayer.f_8906_.m_9829_(new ClientboundStopSoundPacket(
                    ModSounds.VEILWALKER_CHASE.get().m_11660_(),
                    SoundSource.HOSTILE
            ));
        }

        wasChasing = false;
        shaderTicks = 0;
        chasingPlayer = null;
    }

    /**
     * Leaving the level (removal or unload) ends the chase for its player; a saved chase loads as a
     * chase.
     */
    @Override
    public void onRemovedFromWorld() {
        stopChaseEffect();
        super.onRemovedFromWorld();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Stored inverted, so true means chasing. On load the chase resumes, but chasingPlayer and
        // wasChasing start empty, so handleChase resends the sound and START.
        tag.m_128379_("Chasing", !stalking);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        stalking = !tag.m_128471_("Chasing");
    }

    private void sendShaderPacket(ServerPlayer player, VeilwalkerShaderPacket.Action action) {
        // Sends to that single player through PacketDistributor.PLAYER; a null player is ignored.
        if (player == null) return;
        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new VeilwalkerShaderPacket(action)
        );
    }

    private boolean isPlayerLookingAt(Player player) {
        // Returns false unless m_142582_ passes. Otherwise the vector between the two m_146892_
        // positions is normalized and compared with the player's normalized look vector against
        // LOOK_FORCE_ANGLE.
        if (!player.m_142582_(this)) return false;

        Vec3 look = player.m_20154_().m_82541_();
        Vec3 toEntity = this.m_146892_().m_82546_(player.m_146892_());

        // A near-zero vector (squared length below 1.0E-4) counts as looking and is never
        // normalized.
        if (toEntity.m_82556_() < 1.0E-4D) return true;

        toEntity = toEntity.m_82541_();
        return look.m_82526_(toEntity) > LOOK_FORCE_ANGLE;
    }

    @Override
    protected void m_8099_() {
        // FloatGoal at priority 0, then LookAtPlayerGoal at 3 with the 128 range.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, (float) CHASE_DISTANCE));
    }

    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("idle");

    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("walk");

    private static final RawAnimation RUN_ANIMATION = RawAnimation.begin().thenLoop("run");

    private PlayState animationPredicate(AnimationState<VeilwalkerEntity> state) {
        // Standing still (not moving and a horizontal value below 0.001) shows idle first, even
        // mid-chase; otherwise a chase with a target shows run, and any other motion shows walk.
        double horizontalSpeed = this.m_20184_().m_165925_();

        if (!state.isMoving() && horizontalSpeed < 0.001) {
            state.getController().setAnimation(IDLE_ANIMATION);
            return PlayState.CONTINUE;
        }

        if (!stalking && (this.m_5448_() != null)) {
            state.getController().setAnimation(RUN_ANIMATION);
            return PlayState.CONTINUE;
        }

        if (state.isMoving() || horizontalSpeed >= 0.001) {
            state.getController().setAnimation(WALK_ANIMATION);
            return PlayState.CONTINUE;
        }

        state.getController().setAnimation(IDLE_ANIMATION);
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition time between animations is 3.
        AnimationController<VeilwalkerEntity> movementController = new AnimationController<>(this,
                "movement_controller", 3, this::animationPredicate);

        controllers.add(movementController);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
