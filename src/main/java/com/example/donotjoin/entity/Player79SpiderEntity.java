/*
 * Drives a climbing mob that, on the server, picks the nearest noticeable player each tick, paths
 * toward them and hits them when near. Climbing is delegated to ClimberHelper: its hooks wrap the
 * living tick, movement, travel, jump and on-position calls, and climberComponent holds the
 * climber state saved with the entity. Each tick also replaces the f_49990_ blocks under its feet,
 * destroys boats touching it and counts toward removal after 1200 ticks. Subclasses change the
 * hunt by overriding updateChaseAndAttack, which m_8119_ calls before the normal tick.
 */
package com.example.donotjoin.entity;

import com.nyfaria.awcapi.ClimberHelper;
import com.nyfaria.awcapi.entity.ClimberComponent;
import com.nyfaria.awcapi.entity.IAdvancedClimber;
import com.nyfaria.awcapi.entity.movement.ClimberPathNavigator;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

public class Player79SpiderEntity extends PathfinderMob implements GeoEntity, IAdvancedClimber {

    // Animations
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    /**
     * Used by the animation controller when the mob is moving without a target.
     */
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    /**
     * Chosen over the others whenever the mob is aggressive or has a living target.
     */
    private static final RawAnimation CHASE = RawAnimation.begin().thenLoop("chase");

    private final AnimatableInstanceCache animationCache = new SingletonAnimatableInstanceCache(this);
    /**
     * Created in the constructor and written to and read from NBT alongside the entity's own data.
     */
    private final ClimberComponent climberComponent;
    /**
     * Not written to NBT, so a reloaded entity starts its 1200-tick count over.
     */
    private int lifeTicks = 0;
    /**
     * Radius 1 around the block below gives a 3x3 square.
     */
    private static final int WATER_RADIUS = 1;
    /**
     * Set to 20 after each hit and decremented once per server tick in updateChaseAndAttack.
     */
    private int attackCooldown;
    /**
     * These hold values the climber library passes through the setters below, with a null Float
     * stored as 0.0.
     */
    private double climberLerpYRot;
    private double climberLerpXRot;
    private double climberLerpYHeadRot;
    private int climberLerpHeadSteps;

    public Player79SpiderEntity(EntityType<? extends Player79SpiderEntity> type, Level level) {
        super(type, level);
        m_6593_(Component.m_237113_("player79").m_130940_(ChatFormatting.WHITE));
        m_20340_(true);
        // Assigned before initClimber so getClimberComponent already returns it during that call.
        this.climberComponent = new ClimberComponent(this);
        ClimberHelper.initClimber(this);
        this.setCanClimbInWater(false);
        this.setCanClimbInLava(false);
        this.m_21530_();
    }

    @Override
    protected boolean m_8028_() {
        return false; // SONSUZ YAŞAM
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 9999.0D) // kolay ölmesin
                .m_22268_(Attributes.f_22279_, 0.4D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22277_, 128.0D)
                .m_22268_(Attributes.f_22278_, 0.75D);
    }

    @Override
    protected void m_8099_() {
        // The melee and target goals run alongside updateChaseAndAttack, which also sets the
        // target each tick.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.35D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 48.0f));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        ClimberPathNavigator<Player79SpiderEntity> navigator = new ClimberPathNavigator<>(this, level, false);
        navigator.m_7008_(true);
        return navigator;
    }

    @Override
    public void m_8119_() {
        // Targeting runs before the normal tick, and the climber tick after it, so movement this
        // tick already uses the fresh target.
        updateChaseAndAttack();
        super.m_8119_();
        ClimberHelper.tickClimber(this);

        // 1200 tick (60 saniye) sonra öl.
        this.lifeTicks++;
        if (this.lifeTicks >= 1200) {
            this.m_146870_(); // Entity'yi dünyadan kaldır
        }

        // These still run in the tick that m_146870_ is called.
        walkOnWater();
        breakNearbyBoats();
    }
    private void walkOnWater() {
        // Replaces each f_49990_ block in the 3x3 layer under the mob with f_50652_'s default
        // state. It runs with no client/server check.
        BlockPos pos = this.m_20183_().m_7495_();
        for(BlockPos waterPos : BlockPos.m_121940_(pos.m_7918_(-WATER_RADIUS, 0, -WATER_RADIUS), pos.m_7918_(WATER_RADIUS, 0, WATER_RADIUS))) {
            if(this.m_9236_().m_8055_(waterPos).m_60713_(Blocks.f_49990_)) {
                this.m_9236_().m_7731_(waterPos, Blocks.f_50652_.m_49966_(), 3);
                }
            }
        }
    
        /**
         * Acts on each Boat whose box meets the mob's box grown by 1.5. Each boat is discarded, a
         * sound plays at its position, and only the server drops f_42453_.
         */
        private void breakNearbyBoats() {
            for (Entity entity : this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(1.5))) {
                if (entity instanceof Boat boat) {
                    boat.m_146870_();
                    this.m_9236_().m_5594_(null, boat.m_20183_(), SoundEvents.f_12601_, this.m_5720_(), 1.0f, 0.8f);
                    if (!this.m_9236_().f_46443_) {
                        this.m_19998_(Items.f_42453_); 
                    }
                }
            }
        }
    @Override 
    public void m_8107_() { 
        // The climber living tick runs before the normal one.
        ClimberHelper.livingTickClimber(this);
        super.m_8107_(); 
} 

    @Override
    public void m_6478_(MoverType moverType, Vec3 vec3) {
        // handleMove brackets the normal move: once with true before it and once with false after.
        ClimberHelper.handleMove(this, moverType, vec3, true);
        super.m_6478_(moverType, vec3);
        ClimberHelper.handleMove(this, moverType, vec3, false);
    }

    @Override
    public void m_7023_(Vec3 vec3) {
        // The normal travel runs only when the climber helper reports it did not handle the input.
        // postTravel runs in both cases.
        if (!ClimberHelper.handleTravel(this, vec3)) {
            super.m_7023_(vec3);
        }
        ClimberHelper.postTravel(this, vec3);
    }

    @Override
    public void m_6135_() {
        if (!ClimberHelper.handleJump(this)) {
            super.m_6135_();
        }
    }

    @Override
    public BlockPos m_20097_() {
        return ClimberHelper.getAdjustedOnPosition(this, super.m_20097_());
    }

    @Override
    public boolean m_6147_() {
        // Reports climbing whenever f_19862_ is set.
        return f_19862_;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false; // Oyuncu uzaklaşınca silinmez.
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Climber data is written after the entity's own data and read back in the same order.
        climberComponent.writeToNbt(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        climberComponent.readFromNbt(tag);
    }

    // --- IAdvancedClimber açıklayıcı metotlar ---
    @Override
    public ClimberComponent getClimberComponent() {
        return climberComponent;
    }

    @Override
    public Mob asMob() {
        return this;
    }

    @Override
    public float getMovementSpeed() {
        // Reads attribute f_22279_, which is 0.4 here and 0.0 in the stalk subclass.
        return (float) m_21133_(Attributes.f_22279_);
    }

    @Override
    public float getBlockSlipperiness(BlockPos blockPos) {
        // The block's m_49958_ value times 0.91; a block reporting 0.6 gives 0.546.
        return m_9236_().m_8055_(blockPos).m_60734_().m_49958_() * 0.91F;
    }

    @Override
    public boolean canClimbOnBlock(BlockState blockState, BlockPos blockPos) {
        // Climbable only if the state fails m_60795_ and has a non-empty collision shape.
        return !blockState.m_60795_() && !blockState.m_60812_(m_9236_(), blockPos).m_83281_();
    }

    @Override
    public void setLerpYRot(Float value) {
        this.climberLerpYRot = value == null ? 0.0 : value;
    }

    @Override
    public void setLerpXRot(Float value) {
        this.climberLerpXRot = value == null ? 0.0 : value;
    }

    @Override
    public void setLerpYHeadRot(Float value) {
        this.climberLerpYHeadRot = value == null ? 0.0 : value;
    }

    @Override
    public void setLerpHeadSteps(int steps) {
        this.climberLerpHeadSteps = steps;
    }

    // --- Takip ve saldırı ---
    protected void updateChaseAndAttack() {
        // Nothing here runs on the client; the cooldown only ticks down on the server.
        if (m_9236_().f_46443_) return;
        if (attackCooldown > 0) attackCooldown--;

        Player target = null;
        // Distances are squared, so players beyond sqrt(2000), about 44.7 blocks, are never
        // chosen. On a tie the earlier player in the list wins.
        double bestDist = 2000.0D;
        for (Player candidate : m_9236_().m_6907_()) {
            if (!HorrorTargeting.isNoticeable(candidate)) continue;
            double dist = this.m_20280_(candidate);
            if (dist < bestDist) {
                bestDist = dist;
                target = candidate;
            }
        }

        // The target and the m_21561_ flag are set even when no player qualifies, which clears
        // both.
        this.m_6710_(target);
        this.m_21561_(target != null);
        if (target == null) return;

        this.m_21563_().m_24960_(target, 30.0F, 30.0F);
        // Re-paths every 5 ticks, or sooner once the current path is done.
        if ((this.f_19797_ % 5) == 0 || this.m_21573_().m_26571_()) {
            this.m_21573_().m_5624_(target, 1.35D);
        }

        boolean touching = this.m_20191_().m_82400_(1.5D).m_82381_(target.m_20191_());
        // Reach is both widths plus 1.75, compared squared. Widths 1.4 and 0.6 give 3.75, so the
        // hit lands within 14.06 squared distance or on box contact.
        double range = this.m_20205_() + target.m_20205_() + 1.75D;
        if (attackCooldown <= 0 && (touching || this.m_20280_(target) <= range * range)) {
            this.m_7327_(target);
            attackCooldown = 20;
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Players for whom canBeHurt is false take no hit, and the call returns false.
        if (target instanceof Player player && !HorrorTargeting.canBeHurt(player)) {
            return false;
        }
        return super.m_7327_(target);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main_controller", 2, state -> {
            // Transitions blend over 2 ticks; CHASE outranks WALK, which outranks IDLE.
            if (this.m_5912_() || (this.m_5448_() != null && this.m_5448_().m_6084_())) {
                return state.setAndContinue(CHASE);
            } else if (state.isMoving()) {
                return state.setAndContinue(WALK);
            }
            return state.setAndContinue(IDLE);
        }));
    }
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return animationCache; }
    
    /**
     * Returns the entity's own tick counter f_19797_ for any argument.
     */
    public double getTick(Object object) { return this.f_19797_; }

}
