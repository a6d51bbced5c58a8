/*
 * A mob that holds still for its first 70 ticks, showing a shapeshift animation and playing one
 * sound, before chasing a player. It tracks the target by UUID and attacks it within 3.2 blocks,
 * using a 10-tick cooldown shared by every attack path. After a hit that leaves the player dead or
 * at zero health, it sends a jumpscare packet and passes itself to m_146870_. The server writes
 * the synced CHASING flag each tick, and the client-side animation controller reads it together
 * with the entity's horizontal motion.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.network.ModNetwork;
import com.example.donotjoin.network.Player79DeathJumpscarePacket;
import com.example.donotjoin.registry.ModSounds;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;

/**
 * 変身演出の後にプレイヤーを追跡し、3.2ブロック以内へ到達すると攻撃する。
 *
 * <p>
 * 攻撃で倒したプレイヤーにはジャンプスケアを送って消える。
 */
public class Player79FormEntity extends PathfinderMob implements GeoEntity {
	/**
	 * Synced so that the client-side controller can see the chase state, since targetUuid exists
	 * only on the server.
	 */
	private static final EntityDataAccessor<Boolean> CHASING = SynchedEntityData.m_135353_(Player79FormEntity.class,
			EntityDataSerializers.f_135035_);
	private static final int SHAPESHIFT_TICKS = 70;
	private static final double ATTACK_DISTANCE = 3.2D;
	private static final double TARGET_RANGE = 128.0D;
	private static final double CHASE_SPEED = 1.45D;
	// 経路で近づけない時の直接移動速度。
	private static final double DIRECT_CHASE_SPEED = 0.36D;
	/**
	 * Serves as the squared-speed threshold for the chase animation (0.01 blocks per tick) and as
	 * the minimum squared horizontal distance in moveDirectlyToward.
	 */
	private static final double CHASE_ANIMATION_SPEED_SQR = 0.0001D;
	private static final int ATTACK_COOLDOWN_TICKS = 10;
	private static final String PLAYED_SHAPESHIFT_SOUND = "PlayedShapeshiftSound";
	// 出現演出は一度だけ再生し、完了までは戦闘を開始しない。
	private static final RawAnimation SHAPESHIFT = RawAnimation.begin().thenPlay("shapeshift");
	private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
	private static final RawAnimation CHASE = RawAnimation.begin().thenLoop("chase");

	private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
	private UUID targetUuid;
	private int repathTimer;
	private int attackCooldown;

	public Player79FormEntity(EntityType<? extends PathfinderMob> type, Level level) {
		super(type, level);
		this.m_6593_(Component.m_237113_("player79").m_130940_(ChatFormatting.WHITE));
		this.m_20340_(true);
		this.m_21530_(); // デスポーンしないようにする。
		this.m_274367_(2.0F);
		if (this.m_21573_() instanceof GroundPathNavigation nav) {
			nav.m_26477_(true);
			nav.m_148214_(true);
		}
	}

	public void setTargetPlayer(Player player) {
		this.targetUuid = player == null ? null : player.m_20148_();
		this.m_6710_(player);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(CHASING, false);
	}

	public boolean hasFinishedShapeshift() {
		return this.f_19797_ >= SHAPESHIFT_TICKS;
	}

	public float getNameTagExtraHeight() {
		// At tick 35, progress is 0.5 and the result is 1.8 blocks. From tick 70 onward it stays
		// at 3.6.
		float progress = Math.min(1.0F, (float) this.f_19797_ / (float) SHAPESHIFT_TICKS);
		// 変身の進行に合わせて名前表示を最大3.6ブロック持ち上げる。
		return progress * 3.6F;
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22276_, 9999.0D)
				.m_22268_(Attributes.f_22279_, 0.42D)
				.m_22268_(Attributes.f_22277_, TARGET_RANGE)
				.m_22268_(Attributes.f_22281_, 10.0D)
				.m_22268_(Attributes.f_22278_, 1.0D);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Decremented before the client-side return, so the cooldown counts down on both sides.
		if (attackCooldown > 0) {
			attackCooldown--;
		}
		if (this.m_9236_().f_46443_) {
			return;
		}

		Player target = this.getTargetPlayer();
		// With no usable target, the mob drops the chase flag and stops its navigation, even in
		// the middle of the shapeshift.
		if (!HorrorTargeting.isNoticeable(target)) {
			this.setChasing(false);
			this.m_21573_().m_26573_();
			return;
		}

		// 顔がプレイヤーを向くようにする。
		this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());

		// 変身中はその場で停止させる。
		if (!this.hasFinishedShapeshift()) {
			this.setChasing(false);
			this.playShapeshiftSoundOnce();
			this.m_21573_().m_26573_();
			// Zeroes only the horizontal motion, so vertical motion still applies while it stands.
			this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
			return;
		}

		this.setChasing(true);
		this.m_6710_(target);
		this.m_21563_().m_24960_(target, 60.0F, 60.0F);
		this.chasePlayer(target);

		// Compares squared distance against 3.2 squared, which is 10.24.
		if (this.m_20280_(target) <= ATTACK_DISTANCE * ATTACK_DISTANCE) {
			this.attackPlayer(target);
		}
	}

	private void playShapeshiftSoundOnce() {
		// The flag lives in persistent data, so the sound plays only the first time this runs for
		// the entity.
		if (this.getPersistentData().m_128471_(PLAYED_SHAPESHIFT_SOUND)) {
			return;
		}
		this.getPersistentData().m_128379_(PLAYED_SHAPESHIFT_SOUND, true);
		this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.PLAYER79_PAIN.get(), this.m_5720_(), 2.0F,
				0.85F + this.f_19796_.m_188501_() * 0.2F);
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Refuses damage when either m_7639_ or m_7640_ is a Player.
		if (source.m_7639_() instanceof Player || source.m_7640_() instanceof Player) {
			return false;
		}
		return super.m_6469_(source, amount);
	}

	private Player getTargetPlayer() {
		// A stored UUID that no longer resolves, or whose player is not noticeable, is cleared.
		// The mob then falls back to the nearest player within 128 blocks, who becomes the new
		// target; null is returned if there is none.
		if (this.targetUuid != null && this.m_9236_() instanceof ServerLevel level) {
			Entity entity = level.m_8791_(this.targetUuid);
			if (entity instanceof Player player && HorrorTargeting.isNoticeable(player)) {
				return player;
			}
			this.targetUuid = null;
		}
		Player nearest = HorrorTargeting.nearestPlayer(this, TARGET_RANGE);
		if (nearest != null) {
			this.setTargetPlayer(nearest);
		}
		return nearest;
	}

	private void chasePlayer(Player target) {
		// Repaths every 2 ticks, starting on the first call. When m_5624_ reports failure, it
		// steers straight at the target.
		if (--repathTimer <= 0) {
			repathTimer = 2;
			boolean started = this.m_21573_().m_5624_(target, CHASE_SPEED);
			if (!started) {
				this.moveDirectlyToward(target);
			}
		}
		// Also steers straight whenever m_26571_ is true while still outside attack range, so the
		// chase continues between repaths.
		if (this.m_21573_().m_26571_() && this.m_20280_(target) > ATTACK_DISTANCE * ATTACK_DISTANCE) {
			this.moveDirectlyToward(target);
		}
	}

	private void moveDirectlyToward(Player target) {
		Vec3 offset = target.m_20182_().m_82546_(this.m_20182_());
		Vec3 horizontal = new Vec3(offset.f_82479_, 0.0D, offset.f_82481_);
		// Skips targets within 0.01 blocks horizontally, which avoids normalizing a near-zero
		// vector.
		if (horizontal.m_82556_() < CHASE_ANIMATION_SPEED_SQR) {
			return;
		}
		// A target 3 blocks east and 4 north gives a length of 5, so the motion becomes 0.216 and
		// 0.288 while the vertical part is kept.
		Vec3 movement = horizontal.m_82541_().m_82490_(DIRECT_CHASE_SPEED);
		this.m_20334_(movement.f_82479_, this.m_20184_().f_82480_, movement.f_82481_);
	}

	private void setChasing(boolean chasing) {
		// Writes the synced flag and m_21561_ together so the two never disagree.
		this.f_19804_.m_135381_(CHASING, chasing);
		// 攻撃態勢フラグも同じ状態に切り替える。
		this.m_21561_(chasing);
	}

	private boolean isChasing() {
		return this.f_19804_.m_135370_(CHASING);
	}

	private void attackPlayer(Player target) {
		if (attackCooldown > 0 || !HorrorTargeting.canBeHurt(target)) {
			return;
		}
		// The cooldown is set before the damage call, so even a rejected hit waits 10 ticks.
		attackCooldown = ATTACK_COOLDOWN_TICKS;
		target.f_19802_ = 0;
		boolean hurt = target.m_6469_(this.m_269291_().m_269333_(this), (float) this.m_21133_(Attributes.f_22281_));
		// ダメージが通り体力が尽きた場合はジャンプスケアを送る。
		if (hurt && (target.m_21224_() || target.m_21223_() <= 0.0F)) {
			if (target instanceof ServerPlayer serverPlayer) {
				ModNetwork.sendToPlayer(new Player79DeathJumpscarePacket(), serverPlayer);
			}
			this.m_146870_(); // 役目を終えたら消える。
		}
	}

	@Override
	public boolean m_7327_(Entity entity) {
		if (entity instanceof Player player) {
			// Routes through attackPlayer so the cooldown applies here as well. True is returned
			// even when the attack was skipped.
			this.attackPlayer(player);
			return true;
		}
		return super.m_7327_(entity);
	}

	@Override
	public boolean m_6785_(double distance) {
		// 距離によるデスポーンを行わない。
		return false;
	}

	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		controllers.add(new AnimationController<>(this, "controller", 0, state -> {
			// The first 70 ticks always show the shapeshift animation, whatever the motion.
			if (!this.hasFinishedShapeshift()) {
				return state.setAndContinue(SHAPESHIFT);
			}
			// 追跡フラグを優先しつつ、実移動が残っている間も追跡ループを流す。
			if (this.isChasing() || this.shouldPlayChaseAnimation(state)) {
				return state.setAndContinue(CHASE);
			}
			return state.setAndContinue(IDLE);
		}));
	}

	private boolean shouldPlayChaseAnimation(AnimationState<Player79FormEntity> state) {
		double horizontalSpeed = this.m_20184_().f_82479_ * this.m_20184_().f_82479_
				+ this.m_20184_().f_82481_ * this.m_20184_().f_82481_;
		// 水平方向の移動量か移動アニメ判定で追跡中とみなす。
		return horizontalSpeed > CHASE_ANIMATION_SPEED_SQR || state.isMoving();
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
