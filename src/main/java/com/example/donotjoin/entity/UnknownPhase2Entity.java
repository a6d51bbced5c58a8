/*
 * A second-stage pursuer that, on the server, keeps one target player by UUID, faces them every
 * tick, and every 100 ticks jumps up to 10 blocks horizontally toward them onto a nearby standable
 * spot. Each successful jump advances a synced index that picks one of four idle animations. Being
 * added to a server level starts slow motion and a chase theme for every online player. Removal
 * stops them only when no other live instance remains, and stopEscapeForAllPlayers stops them and
 * removes every instance. A jump landing within 2.5 blocks of a hurtable target deals
 * Float.MAX_VALUE damage and removes the entity; otherwise it removes itself after 1200 ticks.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.network.ModNetwork;
import com.example.donotjoin.network.SlowMotionPacket;
import com.example.donotjoin.network.UnknownTeleportPacket;
import com.example.donotjoin.registry.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

public class UnknownPhase2Entity extends PathfinderMob implements GeoEntity {

    private final AnimatableInstanceCache cache =
            new SingletonAnimatableInstanceCache(this);

    private static final RawAnimation IDLE_1 =
            RawAnimation.begin().thenLoop("animation.unknown_phase2.idle");
    private static final RawAnimation IDLE_2 =
            RawAnimation.begin().thenLoop("animation.unknown_phase2.idle2");
    private static final RawAnimation IDLE_3 =
            RawAnimation.begin().thenLoop("animation.unknown_phase2.idle3");
    private static final RawAnimation IDLE_4 =
            RawAnimation.begin().thenLoop("animation.unknown_phase2.idle4");

    private static final int TELEPORT_INTERVAL = 100;   // teleport every 5 seconds
    private static final double TELEPORT_DISTANCE = 10; // distance closer to the player
    private static final int SAFE_SEARCH_RADIUS = 5;

    /**
     * Counts down only while a noticeable target exists, and is reset to the full interval
     * whenever there is none.
     */
    private int teleportTimer = TELEPORT_INTERVAL;

    // despawn after 60 seconds (1200 ticks)
    private static final int DESPAWN_TIME = 20 * 60;
    /**
     * Only the target id is written in m_7380_, so after a reload this counts from zero again.
     */
    private int lifeTimer = 0;

    /**
     * Once set, getTargetPlayer uses only this id and never falls back to the nearest player, even
     * when that player is offline or in another level.
     */
    private UUID targetPlayerId;

    // ---- helper methods ----
    private static void startEscapeEffectsForAllPlayers(MinecraftServer server) {
        setSlowMotionForAllPlayers(server, true);

        // Slow motion is switched on first, then each player in the server's list hears the theme
        // at volume 1.5.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_6330_(
                    ModSounds.UNKNOWN_CHASE_THEME.get(),
                    SoundSource.HOSTILE,
                    1.5F,
                    1.0F
            );
        }
    }

    private static void stopEscapeEffectsForAllPlayers(MinecraftServer server) {
        setSlowMotionForAllPlayers(server, false);

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Stops that sound id in the HOSTILE category, matching the category the start used.
            player.f_8906_.m_9829_(
                    new ClientboundStopSoundPacket(
                            ModSounds.UNKNOWN_CHASE_THEME.get().m_11660_(),
                            SoundSource.HOSTILE
                    )
            );
        }
    }

    private static void setSlowMotionForAllPlayers(MinecraftServer server, boolean active) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ModNetwork.sendToPlayer(new SlowMotionPacket(active), player);
        }
    }

    /**
     * The effects are stopped before any entity is removed. Matches are collected first and
     * removed afterwards, so the levels' entity collections are not changed while being iterated.
     */
    public static void stopEscapeForAllPlayers(MinecraftServer server) {
        stopEscapeEffectsForAllPlayers(server);

        // remove all unknown phase 2 entities
        List<UnknownPhase2Entity> entities = new ArrayList<>();

        for (ServerLevel level : server.m_129785_()) {
            for (Entity e : level.m_8583_()) {
                if (e instanceof UnknownPhase2Entity u
                        && !u.m_213877_()) {
                    entities.add(u);
                }
            }
        }

        for (UnknownPhase2Entity u : entities) {
            u.m_146870_();
        }
    }

    /**
     * Returns at the first live instance other than ignored in any level. Removal uses this so the
     * effects end only with the last instance.
     */
    private static boolean hasOtherUnknownPhase2(MinecraftServer server, UnknownPhase2Entity ignored) {
        for (ServerLevel level : server.m_129785_()) {
            for (Entity e : level.m_8583_()) {
                if (e instanceof UnknownPhase2Entity unknown && unknown != ignored && !unknown.m_213877_()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setTargetPlayer(Player player) {
        // A null player clears the id, and the next getTargetPlayer call then picks the nearest
        // player again.
        this.targetPlayerId = player == null ? null : player.m_20148_();
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);

        // With no target the key is omitted, so a loaded entity starts with a null id and searches
        // afresh.
        if (targetPlayerId != null) {
            compound.m_128362_("TargetPlayer", targetPlayerId);
        }
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);

        if (compound.m_128403_("TargetPlayer")) {
            targetPlayerId = compound.m_128342_("TargetPlayer");
        }
    }

    private Player getTargetPlayer() {
        // With a stored id, the player must be online, in this entity's level and noticeable;
        // otherwise the result is null for that tick, with no retargeting.
        if (targetPlayerId != null && m_9236_() instanceof ServerLevel serverLevel) {
            ServerPlayer player = serverLevel.m_7654_().m_6846_().m_11259_(targetPlayerId);

            if (player != null && player.m_9236_() == m_9236_() && HorrorTargeting.isNoticeable(player)) {
                return player;
            }

            return null;
        }

        // With no id yet, the nearest player within 256 blocks is locked in through
        // setTargetPlayer, but only if they are noticeable.
        Player player = HorrorTargeting.nearestPlayer(this, 256.0);

        if (!HorrorTargeting.isNoticeable(player)) {
            return null;
        }

        setTargetPlayer(player);

        return player;
    }

    public UnknownPhase2Entity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21557_(false);
    }

    // --- idle rotation ---

    private static final EntityDataAccessor<Integer> IDLE_INDEX =
            SynchedEntityData.m_135353_(UnknownPhase2Entity.class, EntityDataSerializers.f_135028_);

    /**
     * Registers the synced idle index with default 0, so clients show IDLE_1 until the first
     * successful jump.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IDLE_INDEX, 0);
    }

    private int getIdleIndex() {
        return this.f_19804_.m_135370_(IDLE_INDEX);
    }

    private void setIdleIndex(int index) {
        this.f_19804_.m_135381_(IDLE_INDEX, index);
    }

    private void switchIdleAnimation() {
        // Cycles 0, 1, 2, 3 and back to 0. The value set on the server reaches clients through the
        // synced data.
        setIdleIndex((getIdleIndex() + 1) % 4);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 256.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Zeroes horizontal velocity and keeps the vertical part. This runs on both sides, before
        // the client check.
        m_20256_(m_20184_().m_82542_(0.0, 1.0, 0.0));

        if (m_9236_().f_46443_) {
            return;
        }

        lifeTimer++;

        // 1200 ticks is 60 seconds at 20 ticks per second, counted only on the server.
        if (lifeTimer >= DESPAWN_TIME) {
            this.m_146870_();
            return;
        }

        Player player = getTargetPlayer();

        if (!HorrorTargeting.isNoticeable(player)) {
            // Resetting here means a full 100 ticks must pass after a target becomes noticeable
            // before the first jump.
            teleportTimer = TELEPORT_INTERVAL;
            return;
        }

        lookAtPlayer(player);

        teleportTimer--;

        if (teleportTimer > 0) return;

        teleportTimer = TELEPORT_INTERVAL;

        // The animation changes only when the entity actually moved, including a jump that kills.
        if (teleportTowardPlayer(player)) {
            switchIdleAnimation();
        }
    }

    /**
     * Works in the horizontal plane only. The step is the smaller of 10 and the distance minus
     * 1.5, so it stops about 1.5 blocks short. For example, at distance 20 it steps 10, and at
     * distance 6 it steps 4.5. Distances under 1 return false, and distances from 1 to 1.5 give a
     * step of 0, which also returns false. The safe search may then shift the landing spot by up
     * to 5 blocks.
     */
    private boolean teleportTowardPlayer(Player player) {
        Vec3 currentPos = this.m_20182_();
        Vec3 playerPos = player.m_20182_();

        Vec3 toPlayer = playerPos.m_82546_(currentPos);
        Vec3 horizontal = new Vec3(toPlayer.f_82479_, 0.0, toPlayer.f_82481_);

        double horizontalDistance = horizontal.m_82553_();

        if (horizontalDistance < 1.0) {
            return false;
        }

        Vec3 direction = horizontal.m_82541_();

        double desiredStep = Math.min(
                TELEPORT_DISTANCE,
                Math.max(0.0, horizontalDistance - 1.5)
        );

        if (desiredStep <= 0.0) {
            return false;
        }

        double targetX = this.m_20185_() + direction.f_82479_ * desiredStep;
        double targetZ = this.m_20189_() + direction.f_82481_ * desiredStep;

        BlockPos safePos = findSafeTeleportPosition(targetX, targetZ);

        if (safePos == null) {
            return false;
        }

        this.m_6021_(
                safePos.m_123341_() + 0.5,
                safePos.m_123342_(),
                safePos.m_123343_() + 0.5
        );

        // Only the target player receives the teleport packet.
        if (player instanceof ServerPlayer serverPlayer) {
            ModNetwork.sendToPlayer(new UnknownTeleportPacket(), serverPlayer);
        }

        // clear momentum after the teleport
        this.m_20256_(Vec3.f_82478_);
        // Resets f_19789_ along with the velocity, so the jump carries over no movement state from
        // before.
        this.f_19789_ = 0.0F;

        lookAtPlayer(player);

        // kill the player if the teleport landed close enough
        double finalDistance = this.m_20270_(player);
        // Measured after the safe-position shift. For example, a player 6 blocks away puts the
        // step target 1.5 blocks from them, which is within 2.5 if the search kept the centre.
        if (finalDistance <= 2.5 && HorrorTargeting.canBeHurt(player)) {
            player.m_6469_(this.m_269291_().m_287172_(), Float.MAX_VALUE);
            teleportTimer = TELEPORT_INTERVAL;
            this.m_146870_();
        }

        return true;
    }

    /**
     * Each new instance starts the effects again for all players, even if another instance already
     * started them.
     */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        if (m_9236_() instanceof ServerLevel serverLevel) {
            startEscapeEffectsForAllPlayers(serverLevel.m_7654_());
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        super.m_142687_(reason);

        if (m_9236_() instanceof ServerLevel serverLevel) {
            // While another live instance exists, the slow motion and theme stay on.
            if (!hasOtherUnknownPhase2(serverLevel.m_7654_(), this)) {
                stopEscapeEffectsForAllPlayers(serverLevel.m_7654_());
            }
        }
    }

    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        // Rejects the effect type f_19597_ and leaves every other effect to the parent check.
        if (effect.m_19544_() == MobEffects.f_19597_) {
            return false;
        }

        return super.m_7301_(effect);
    }

    /**
     * Searches square rings from radius 0 to 5 around the floored target. A ring of radius r has
     * 8r cells, so there are 121 columns in all. In each column it tests 8 heights, from 3 above
     * the heightmap surface down to 4 below. It returns the first safe position, which is the
     * highest safe one in the nearest column, and null if none is found.
     */
    private BlockPos findSafeTeleportPosition(double targetX, double targetZ) {
        int centerX = (int) Math.floor(targetX);
        int centerZ = (int) Math.floor(targetZ);

        // start at closest ring
        for (int radius = 0; radius <= SAFE_SEARCH_RADIUS; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {

                    // check perimeter only, apart from radius 0
                    if (radius > 0 && Math.abs(dx) != radius && Math.abs(dz) != radius) {
                        continue;
                    }

                    int x = centerX + dx;
                    int z = centerZ + dz;

                    int baseY = m_9236_().m_6924_(
                            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                            x,
                            z
                    );

                    // scan from above the surface downward to allow slope changes
                    for (int yOffset = 3; yOffset >= -4; yOffset--) {
                        int y = baseY + yOffset;
                        BlockPos feet = new BlockPos(x, y, z);

                        if (isSafePosition(feet)) {
                            return feet;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Needs an empty collision shape at feet and the five blocks above, six blocks in all, plus a
     * non-empty collision shape directly below feet.
     */
    private boolean isSafePosition(BlockPos feet) {
        BlockPos groundPos = feet.m_7495_();

        // feet and the five blocks above must have no collision
        for (int i = 0; i <= 5; i++) {
            BlockPos checkPos = feet.m_6630_(i);
            BlockState state = m_9236_().m_8055_(checkPos);

            if (!state.m_60812_(m_9236_(), checkPos).m_83281_()) {
                return false;
            }
        }

        BlockState groundState = m_9236_().m_8055_(groundPos);

        return !groundState.m_60812_(m_9236_(), groundPos).m_83281_();
    }

    /**
     * Yaw from atan2 minus 90, so a player straight along +x gives 0 - 90 = -90. The same yaw goes
     * into every rotation field written here, so the facing changes with no turn in between.
     */
    private void lookAtPlayer(Player player) {
        double dx = player.m_20185_() - m_20185_();
        double dz = player.m_20189_() - m_20189_();

        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);

        m_146922_(yaw);
        this.f_19859_ = yaw;

        this.f_20883_ = yaw;
        this.f_20884_ = yaw;

        m_5616_(yaw);
        this.f_20885_ = yaw;
        this.f_20886_ = yaw;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {

        // Damage of type f_268612_ is ignored; every other source goes to the parent.
        if (source.m_276093_(DamageTypes.f_268612_)) {
            return false;
        }

        return super.m_6469_(source, amount);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 switches idles instantly. Any index outside 1 to 3 falls back
        // to IDLE_1.
        controllers.add(new AnimationController<>(this, "idle_controller", 0, state -> {
            return switch (getIdleIndex()) {
                case 1 -> state.setAndContinue(IDLE_2);
                case 2 -> state.setAndContinue(IDLE_3);
                case 3 -> state.setAndContinue(IDLE_4);
                default -> state.setAndContinue(IDLE_1);
            };
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object entity) {
        return this.f_19797_;
    }

    /**
     * Returns false for every distance.
     */
    @Override
    public boolean m_6785_(double distanceSq) {
        return false;
    }
}
