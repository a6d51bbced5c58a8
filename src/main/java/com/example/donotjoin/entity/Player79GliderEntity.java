/*
 * Runs a flying mob through three server-side phases (sleeping, waking, hunting), with each tick's
 * branch chosen by the synced flags. While asleep it scans for a noisy player and wakeUp starts
 * the waking pause. Once awake it flies toward the nearest noticeable player, and grabs them when
 * close. Then carryAndDropPlayer lifts them and lets go. grabbedPlayerId, grabStartY and grabTicks
 * carry that grab across ticks. The animation controller reads only the synced flags and motion,
 * so clients pick an animation without running the phase logic.
 */
package com.example.donotjoin.entity;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Flying mob with three phases: asleep until a nearby player is too noisy, a short waking pause,
 * then chasing and grabbing the nearest noticeable player. The phase and the carry live in synced
 * flags so the animation controller can read them.
 */
public class Player79GliderEntity extends PathfinderMob implements GeoEntity {
    private static final RawAnimation SLEEPING = RawAnimation.begin().thenLoop("sleeping");
    private static final RawAnimation WAKING = RawAnimation.begin().thenLoop("waking");
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation FLY = RawAnimation.begin().thenLoop("fly");

    /**
     * The flags get their defaults in m_8097_. SLEEPING_STATE starts true, so every new instance
     * begins asleep.
     */
    private static final EntityDataAccessor<Boolean> SLEEPING_STATE =
            SynchedEntityData.m_135353_(Player79GliderEntity.class, EntityDataSerializers.f_135035_);
    /**
     * True only during the pause after waking; the waking branch clears it once wakeTicks counts
     * down to zero.
     */
    private static final EntityDataAccessor<Boolean> WAKING_STATE =
            SynchedEntityData.m_135353_(Player79GliderEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Rewritten every awake tick from whether getGrabbedPlayer resolves a player; read only by the
     * animation controller.
     */
    private static final EntityDataAccessor<Boolean> CARRYING_STATE =
            SynchedEntityData.m_135353_(Player79GliderEntity.class, EntityDataSerializers.f_135035_);

    /**
     * wakeTicks is set to this and pre-decremented, so the waking branch runs for 25 ticks: it
     * sees 24 down to 0 and clears the flag on the 25th.
     */
    private static final int WAKE_TICKS = 25;
    /**
     * Compared with plain distance, not squared, in isPlayerTooNoisy.
     */
    private static final double NOISE_RANGE = 22.0;
    /**
     * Measured to the chase point 2 blocks above the player's eye, not to the player's feet.
     */
    private static final double GRAB_DISTANCE = 2.6;
    /**
     * Added to grabStartY, the player's Y at the grab, and compared with the glider's own Y. A
     * grab at Y 64 climbs until the glider reaches 82.
     */
    private static final double LIFT_HEIGHT = 18.0;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Non-null means a carry is in progress; cleared on release or when the player can no longer
     * be resolved.
     */
    private UUID grabbedPlayerId;
    private double grabStartY;
    private int grabTicks;
    private int wakeTicks;

    public Player79GliderEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        m_6593_(Component.m_237113_("player79").m_130940_(ChatFormatting.WHITE));
        m_20340_(true);
        this.f_21342_ = new FlyingMoveControl(this, 32, true);
        // Set again at the start of every tick as well.
        m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SLEEPING_STATE, true);
        this.f_19804_.m_135372_(WAKING_STATE, false);
        this.f_19804_.m_135372_(CARRYING_STATE, false);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
        navigation.m_7008_(true);
        navigation.m_26443_(true);
        return navigation;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 80.0D)
                .m_22268_(Attributes.f_22279_, 0.72D)
                .m_22268_(Attributes.f_22280_, 0.88D)
                .m_22268_(Attributes.f_22277_, 100.0D)
                .m_22268_(Attributes.f_22281_, 8.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_20242_(true);
        // All phase logic below runs only on the server; clients see the result through the synced
        // flags.
        if (m_9236_().f_46443_) {
            return;
        }
        // While asleep the glider is held still with navigation stopped, and it wakes on the first
        // noisy player found.
        if (f_19804_.m_135370_(SLEEPING_STATE)) {
            m_20256_(Vec3.f_82478_);
            m_21573_().m_26573_();
            ServerPlayer noisyPlayer = findNoisyPlayer();
            if (noisyPlayer != null) {
                wakeUp(noisyPlayer);
            }
            return;
        }
        if (f_19804_.m_135370_(WAKING_STATE)) {
            m_20256_(Vec3.f_82478_);
            m_21573_().m_26573_();
            if (--wakeTicks <= 0) {
                f_19804_.m_135381_(WAKING_STATE, false);
            }
            return;
        }

        // The grabbed player is resolved before any chasing, so a carry in progress takes priority
        // over finding a new target.
        Player grabbedPlayer = getGrabbedPlayer();
        f_19804_.m_135381_(CARRYING_STATE, grabbedPlayer != null);
        if (grabbedPlayer != null) {
            carryAndDropPlayer(grabbedPlayer);
            return;
        }

        Player player = HorrorTargeting.nearestPlayer(this, 80.0D);
        // With no noticeable player, velocity is scaled by 0.85 each tick; after 10 ticks about
        // 0.2 of it remains.
        if (!HorrorTargeting.isNoticeable(player)) {
            m_20256_(m_20184_().m_82490_(0.85D));
            return;
        }

        m_21391_(player, 360.0F, 360.0F);
        // Aims 2 blocks above the player's eyes so the glider closes in from overhead.
        Vec3 target = new Vec3(player.m_20185_(), player.m_20188_() + 2.0D, player.m_20189_());
        Vec3 toTarget = target.m_82546_(m_20182_());
        double distance = toTarget.m_82553_();
        // Skips steering when already on the point, so a near-zero vector is never normalized.
        if (distance > 0.01D) {
            // Wanted speed is 1.05 beyond 8 blocks and 0.65 within. Current velocity is blended
            // 38% toward it each tick, so from rest the first tick gives about 0.40.
            Vec3 wanted = toTarget.m_82541_().m_82490_(distance > 8.0D ? 1.05D : 0.65D);
            m_20256_(m_20184_().m_165921_(wanted, 0.38D));
            f_19812_ = true;
        }

        // The grab is only recorded here; lifting starts next tick, when getGrabbedPlayer resolves
        // the stored UUID.
        if (distance <= GRAB_DISTANCE && HorrorTargeting.canBeHurt(player)) {
            grabbedPlayerId = player.m_20148_();
            grabStartY = player.m_20186_();
            grabTicks = 0;
            player.f_19789_ = 0.0F;
        }
    }

    /**
     * Returns the first qualifying player in the level's list, not the nearest.
     */
    private ServerPlayer findNoisyPlayer() {
        if (!(m_9236_() instanceof ServerLevel serverLevel)) {
            return null;
        }
        for (ServerPlayer player : serverLevel.m_6907_()) {
            if (isPlayerTooNoisy(player)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Any one sign counts as noise. The sign is m_20142_, horizontal speed above sqrt(0.018),
     * about 0.134 blocks per tick, vertical speed above 0.15, or f_19789_ above 2. Players failing
     * isNoticeable or with m_6047_ set never count.
     */
    private boolean isPlayerTooNoisy(ServerPlayer player) {
        if (!HorrorTargeting.isNoticeable(player) || player.m_6047_()) {
            return false;
        }
        if (m_20270_(player) > NOISE_RANGE) {
            return false;
        }
        Vec3 movement = player.m_20184_();
        return player.m_20142_()
                || movement.m_165925_() > 0.018D
                || Math.abs(movement.f_82480_) > 0.15D
                || player.f_19789_ > 2.0F;
    }

    /**
     * Only the player who woke it receives the red "!" title. It uses 0 ticks fade-in, 20 stay and
     * 5 fade-out.
     */
    private void wakeUp(ServerPlayer player) {
        f_19804_.m_135381_(SLEEPING_STATE, false);
        f_19804_.m_135381_(WAKING_STATE, true);
        wakeTicks = WAKE_TICKS;
        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(0, 20, 5));
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_("!").m_130940_(ChatFormatting.RED)));
    }

    /**
     * The glider climbs with a 0.95 upward pull until it reaches targetY, then with 0.15. The
     * player is pinned 1.4 below it with zero velocity. f_19789_ is zeroed each carry tick, so
     * fall distance builds only after the drop.
     */
    private void carryAndDropPlayer(Player player) {
        grabTicks++;
        double targetY = grabStartY + LIFT_HEIGHT;
        double liftSpeed = m_20186_() < targetY ? 0.95D : 0.15D;
        m_20256_(m_20184_().m_165921_(new Vec3(0.0D, liftSpeed, 0.0D), 0.35D));
        player.m_6021_(m_20185_(), m_20186_() - 1.4D, m_20189_());
        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0.0F;

        // Release happens at the lift height or after 90 carry ticks, whichever comes first. The
        // player is set 2 blocks below and given -1.25 vertical velocity, and f_19864_ is set on
        // them.
        if (m_20186_() >= targetY || grabTicks >= 90) {
            player.m_6021_(m_20185_(), m_20186_() - 2.0D, m_20189_());
            player.m_20334_(0.0D, -1.25D, 0.0D);
            player.f_19864_ = true;
            grabbedPlayerId = null;
            grabTicks = 0;
        }
    }

    /**
     * Looks the player up by UUID through the server player list. It forgets the grab if the
     * player is missing, in another level, or has m_21224_ set.
     */
    private Player getGrabbedPlayer() {
        if (grabbedPlayerId == null || !(m_9236_() instanceof ServerLevel serverLevel)) {
            return null;
        }
        Player player = serverLevel.m_7654_().m_6846_().m_11259_(grabbedPlayerId);
        if (player == null || player.m_9236_() != m_9236_() || player.m_21224_()) {
            grabbedPlayerId = null;
            return null;
        }
        return player;
    }

    /**
     * Damage from any source whose m_7639_ is a Player is refused outright; all other damage goes
     * to the normal handling.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof Player) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Returns false for every distance.
     */
    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Checked in priority order: sleeping, waking, then FLY if speed exceeds 0.05 (squared
        // 0.0025) or a carry is flagged, otherwise IDLE.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            if (f_19804_.m_135370_(SLEEPING_STATE)) {
                return state.setAndContinue(SLEEPING);
            }
            if (f_19804_.m_135370_(WAKING_STATE)) {
                return state.setAndContinue(WAKING);
            }
            if (m_20184_().m_82556_() > 0.0025D || f_19804_.m_135370_(CARRYING_STATE)) {
                return state.setAndContinue(FLY);
            }
            return state.setAndContinue(IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
