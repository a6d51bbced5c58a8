/*
 * A GeckoLib-animated pathfinding mob whose tick logic runs only on the server and only when
 * f_19797_ is even. While the persistent TEMPORARY_VISION_TAG is set, it freezes and stares at the
 * nearest player for a few passes. Otherwise it faces and jitters its head toward the nearest
 * player within 64 blocks, counts down a lifetime and a stalk timer, and chases the nearest player
 * within 128 blocks. It also attacks, paves water underfoot, and destroys boats and one door per
 * pass. The registerControllers lambda chooses animations from its own distance check, independent
 * of the server-side chasing flag.
 */
package com.example.donotjoin.entity;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;

public class Player79Entity extends PathfinderMob implements GeoEntity {
	/**
	 * Persistent-data key that is only read here. When it is true, the tick hands off to
	 * tickTemporaryVision and skips every chase, lifetime and block step below it.
	 */
	public static final String TEMPORARY_VISION_TAG = "DoNotJoin_TemporaryVision";
	private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

	/**
	 * With radius 1, walkOnWater scans a 3x3 square one block below the feet.
	 */
	private static final int WATER_RADIUS = 1;
	/**
	 * Counts only the passes that survive the parity check, so 600 counts take about 1200 tick
	 * calls. tickTemporaryVision uses this same counter with a limit of 6.
	 */
	private int lifeTicks = 0;
	/**
	 * Decremented only on non-SkyWatcher passes, so a mob in the SkyWatcher event never runs it
	 * down.
	 */
	private int stalkTime = 600;
	/**
	 * Latches to true the first time the player is within 40 blocks and is never reset, so the
	 * faster path speed stays in effect from then on.
	 */
	private boolean chasing = false;
	private int repathTimer = 0;
	private Vec3 lastPos = Vec3.f_82478_;

	public Player79Entity(EntityType<? extends PathfinderMob> type, Level level) {
		super(type, level);
		this.m_6593_(Component.m_237113_("player79").m_130940_(ChatFormatting.WHITE));
		this.m_20340_(true);
		this.m_274367_(2f);
		if (this.m_21573_() instanceof GroundPathNavigation nav) {
			nav.m_26477_(true); // 扉を開けられる
			nav.m_148214_(true);
		}
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(1, new OpenDoorGoal(this, true));
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22276_, 9999.0D) // ←エンダードラゴン以上
				.m_22268_(Attributes.f_22279_, 0.35) // 素早く追跡
				.m_22268_(Attributes.f_22277_, 300.0) // 追跡範囲拡大
				.m_22268_(Attributes.f_22281_, 6.0); // ダメージ（見た目派手）
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().f_46443_)
			return;
		// Skips odd values of f_19797_, halving the rate of every counter and check below.
		if ((this.f_19797_ & 1) != 0)
			return;
		if (this.getPersistentData().m_128471_(TEMPORARY_VISION_TAG)) {
			tickTemporaryVision();
			return;
		}

		// === 視線ターゲティング ===
		Player looked = HorrorTargeting.nearestPlayer(this, 64.0D);
		if (looked != null) {
			this.m_21563_().m_24960_(looked, 360.0f, 360.0f);
			this.m_7618_(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor.EYES, looked.m_146892_());
		}
		if (looked != null) {
			double dx = looked.m_20185_() - this.m_20185_();
			double dz = looked.m_20189_() - this.m_20189_();
			// Yaw from the horizontal offset. With the player at dx=10, dz=0, atan2 gives 0 and
			// yaw is -90. With dx=0, dz=10, atan2 gives 90 and yaw is 0.
			float yaw = (float) (Math.atan2(dz, dx) * (180 / Math.PI)) - 90.0f;
			this.f_20885_ = yaw;
			// Uses the local clamp below, so the body turns at most 0.15 degrees per pass while
			// the head snaps.
			this.f_20883_ = m_21376_(this.f_20883_, this.f_20885_, 0.15f);
			if (this.f_19796_.m_188503_(5) == 0)
				this.f_20885_ += (float) (this.f_19796_.m_188503_(60) - 30);
			if (this.f_19796_.m_188503_(25) == 0)
				this.f_20885_ += (float) (this.f_19796_.m_188503_(180) - 90);
			// These three rolls assign rather than add, so whichever fires last replaces both
			// random offsets above.
			if (this.f_19796_.m_188503_(60) == 0)
				this.f_20885_ = yaw + 90.0f;
			if (this.f_19796_.m_188503_(100) == 0)
				this.f_20885_ = yaw + 180.0f;
			if (this.f_19796_.m_188503_(200) == 0)
				this.f_20885_ = yaw + 270.0f;
			this.f_20886_ = this.f_20885_;
		}

		// === 寿命 ===
		if (++lifeTicks >= 600) {
			m_146870_();
			return;
		}

		Player p = HorrorTargeting.nearestPlayer(this, 128.0D);
		// No living player within 128 blocks also ends the mob, on the same pass.
		if (p == null || p.m_21224_()) {
			m_146870_();
			return;
		}

		// ---- 移動量計算 ----
		double distMoved = this.m_20182_().m_82554_(this.lastPos);

		if (!this.m_9236_().f_46443_) {
			if (this.m_9236_().m_46472_() == com.example.donotjoin.registry.ModDimensions.ENTAMAPHOBIA) {
				this.m_6593_(Component.m_237113_("player79").m_130940_(ChatFormatting.WHITE));
			} else {
				this.m_6593_(Component.m_237113_("player79").m_130940_(ChatFormatting.WHITE));
			}
		}
		// 天空待機イベント
		if (this.getPersistentData().m_128471_("SkyWatcher")) {
			this.m_20242_(true);
			this.m_20256_(Vec3.f_82478_);
			this.m_7618_(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor.EYES, p.m_146892_());
			this.f_20883_ = this.m_146908_();
			this.f_20884_ = this.f_20883_;
			this.f_20885_ = this.m_146908_();
			this.f_20886_ = this.f_20885_;
			return;
		}
		// Reset on every non-SkyWatcher pass, so clearing the tag restores the normal state on the
		// next pass.
		this.m_20242_(false);
		// 一定時間後に自発帰還
		if (--stalkTime <= 0) {
			m_146870_();
			return;
		}

		double dist = this.m_20270_(p);
		// 草原イベント: 到達したら通知して消える
		if (this.getPersistentData().m_128471_("GrasslandsEvent") && dist <= 3.0D) {
			com.example.donotjoin.event.HorrorEventHandler.player79GrasslandsReached((net.minecraft.server.level.ServerPlayer) p);
			m_146870_();
			return;
		}
		if (!chasing && dist <= 40.0D) {
			chasing = true;
		}

		// The first pass takes repathTimer from 0 to -1, so a path is issued at once and then
		// every 10 passes.
		if (--repathTimer <= 0) {
			repathTimer = 10;
			if (chasing) {
				this.m_21573_().m_5624_(p, 1.5D); // 高速追跡
			} else {
				this.m_21573_().m_5624_(p, 0.8D);
			}
		}

		// There is no cooldown here, so the overridden attack below can fire on every counted pass
		// while in range.
		if (dist <= 2.5D) {
			this.m_7327_(p);
		}

		// 水上歩行・ドア・ボート破壊処理
		walkOnWater();
		breakNearbyBoats();
		breakNearbyDoors();
	}

	/**
	 * Zeroes motion and sets body, head and view yaw to the same angle each pass. It ends once
	 * lifeTicks reaches 6, which is 6 passes for a fresh mob.
	 */
	private void tickTemporaryVision() {
		this.m_21557_(true);
		this.m_20256_(Vec3.f_82478_);
		Player looked = HorrorTargeting.nearestPlayer(this, 64.0D);
		if (looked != null) {
			double dx = looked.m_20185_() - this.m_20185_();
			double dz = looked.m_20189_() - this.m_20189_();
			float yaw = (float) (Math.atan2(dz, dx) * (180 / Math.PI)) - 90.0f;
			this.m_146922_(yaw);
			this.f_20883_ = yaw;
			this.f_20884_ = yaw;
			this.f_20885_ = yaw;
			this.f_20886_ = yaw;
			this.m_7618_(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor.EYES, looked.m_146892_());
		}
		if (++lifeTicks >= 6) {
			m_146870_();
		}
	}

	private void breakNearbyDoors() {
		if (this.m_9236_().f_46443_)
			return;
		BlockPos base = this.m_20183_();
		// A 3x3 column from one block below the feet to two above. The method returns after the
		// first door, so at most one door block goes per pass.
		for (BlockPos pos : BlockPos.m_121940_(base.m_7918_(-1, -1, -1), base.m_7918_(1, 2, 1))) {
			if (this.m_9236_().m_8055_(pos).m_60734_() instanceof DoorBlock) {
				this.m_9236_().m_46961_(pos, false);
				this.m_9236_().m_5594_(null, pos, SoundEvents.f_12601_, this.m_5720_(), 1.5f,
						0.8f + this.f_19796_.m_188501_() * 0.2f);
				return;
			}
		}
	}

	@Override
	public int m_21529_() {
		return 40;
	}

	@Override
	public int m_8085_() {
		return 180;
	}

	@Override
	public int m_8132_() {
		return 90;
	}

	@Override
	public boolean m_6469_(net.minecraft.world.damagesource.DamageSource src, float amount) {
		// Any damage whose m_7639_ is a Player is refused with false; every other source falls
		// through to super.
		if (src.m_7639_() instanceof Player)
			return false;
		return super.m_6469_(src, amount);
	}

	/**
	 * Wraps the difference into [-180, 180) and then clamps it. With current 170, target -170 and
	 * max 0.15, the delta -340 wraps to 20, is clamped to 0.15, and the result is 170.15.
	 */
	private float m_21376_(float current, float target, float maxChange) {
		float delta = target - current;
		while (delta < -180.0f)
			delta += 360.0f;
		while (delta >= 180.0f)
			delta -= 360.0f;
		if (delta > maxChange)
			delta = maxChange;
		if (delta < -maxChange)
			delta = -maxChange;
		return current + delta;
	}

	private void walkOnWater() {
		BlockPos below = this.m_20183_().m_7495_();
		for (BlockPos pos : BlockPos.m_121940_(below.m_7918_(-WATER_RADIUS, 0, -WATER_RADIUS),
				below.m_7918_(WATER_RADIUS, 0, WATER_RADIUS))) {
			if (this.m_9236_().m_8055_(pos).m_60713_(Blocks.f_49990_)) {
				// Every matching block in the 3x3 layer is replaced with flag 3, not just the
				// first one found.
				this.m_9236_().m_7731_(pos, Blocks.f_50652_.m_49966_(), 3);
			}
		}
	}

	private void breakNearbyBoats() {
		// Searches the bounding box grown by 1.5. Each Boat found is passed to m_146870_, plays a
		// sound and drops the item, and all of this repeats for every boat in range.
		for (Entity e : this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(1.5))) {
			if (e instanceof Boat b) {
				b.m_146870_();
				this.m_9236_().m_5594_(null, b.m_20183_(), SoundEvents.f_12601_, this.m_5720_(), 1.0f, 0.8f);
				if (!this.m_9236_().f_46443_) {
					this.m_19998_(Items.f_42453_);
				}
			}
		}
	}

	@Override
	public boolean m_7327_(Entity target) {
		// Players are gated by canBeHurt. True is returned after the m_6469_ call whether or not
		// that call accepted the damage.
		if (target instanceof Player player) {
			if (!HorrorTargeting.canBeHurt(player))
				return false;

			// 攻撃ダメージを与える
			player.m_6469_(this.m_269291_().m_269333_(this), (float) this.m_21133_(Attributes.f_22281_));

			return true;
		}
		return super.m_7327_(target);
	}

	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// Uses its own 20-block test rather than the chasing field, which is not synced. The chase
		// or walk loop therefore depends only on the current distance and on state.isMoving().
		controllers.add(new AnimationController<>(this, "controller", 0, state -> {
			// 近くのプレイヤーとの距離で追跡アニメと通常アニメを切り替える
			Player p = HorrorTargeting.nearestPlayer(this, 128.0D);
			boolean chase = (p != null && this.m_20270_(p) <= 20.0D);
			if (chase) {
				if (state.isMoving())
					return state.setAndContinue(
							software.bernie.geckolib.core.animation.RawAnimation.begin().thenLoop("animation.player79.chase"));
				return state.setAndContinue(software.bernie.geckolib.core.animation.RawAnimation.begin()
						.thenLoop("animation.player79.chaseidle"));
			} else {
				if (state.isMoving())
					return state.setAndContinue(software.bernie.geckolib.core.animation.RawAnimation.begin()
							.thenLoop("animation.player79.walk"));
				return state.setAndContinue(software.bernie.geckolib.core.animation.RawAnimation.begin()
						.thenLoop("animation.player79.idle"));
			}
		}));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	/**
	 * Exposes the same f_19797_ counter that the parity check reads.
	 */
	public double getTick(Object object) {
		return this.f_19797_;
	}
}
