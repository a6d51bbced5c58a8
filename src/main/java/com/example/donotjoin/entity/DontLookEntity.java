/*
 * Runs a horror mob through stages inside one server tick method. For 200 ticks with a player
 * within 128 blocks it stands still and stares. After that it paths toward the player, breaking
 * blocks in its way, and within 2.5 blocks it starts a jumpscare that holds it in front of the
 * player for 40 ticks before it calls m_146870_. The synced flags STARING, CHASING and JUMPSCARE
 * carry the stage to the client, where they choose the animation and start the chase sound;
 * SHOW_IMAGE is switched on and off alongside them. Each tick also turns it toward the player, and
 * while it stalks or chases it converts the f_49990_ blocks under it and breaks nearby boats.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.client.DontLookChaseSound;
import com.example.donotjoin.registry.ModSounds;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

public class DontLookEntity extends PathfinderMob implements GeoEntity {

    private final AnimatableInstanceCache cache =
            new SingletonAnimatableInstanceCache(this);
    /**
     * Set true for the whole jumpscare, and false on every path that ends or resets one, including
     * m_142687_.
     */
    private static final EntityDataAccessor<Boolean> SHOW_IMAGE =
            SynchedEntityData.m_135353_(DontLookEntity.class, EntityDataSerializers.f_135035_);
    /**
     * repathTimer counts down to a path request every REPATH_INTERVAL (5) ticks; blockBreakTimer
     * counts up to a sweep every BLOCK_BREAK_INTERVAL (10) ticks.
     */
    private int repathTimer = 0;
    private int blockBreakTimer = 0;
    private static final int REPATH_INTERVAL = 5;
    private static final int BLOCK_BREAK_INTERVAL = 10;

    /**
     * A radius of 1 gives breakBlockingBlocks a 3×3 footprint.
     */
    private static final int BREAK_RADIUS = 1;

    /**
     * Assigned only in the client branch of m_8119_ and cleared by stopChaseSound.
     */
    private DontLookChaseSound chaseSound;

    /**
     * Counts on both sides from spawn; at 1200 ticks, one minute at 20 ticks per second, the
     * entity ends whatever stage it is in.
     */
    private int lifeTimer = 0;
    private static final int WATER_RADIUS = 1;
    /**
     * Starts at 0 on the tick the jumpscare begins and is counted up on later ticks; the jumpscare
     * ends at 40.
     */
    private int jumpscareTimer = 0;

    private static final int STALK_TIME = 200;
    /**
     * Starts full, so a new entity stalks first; it counts down only while a player is found and
     * goes back to 200 when none is.
     */
    private int stalkTimer = STALK_TIME;
    /**
     * Makes the jumpscare sound play once per jumpscare; it is cleared on normal chase ticks and
     * when no player is near.
     */
    private boolean playedJumpscareSound = false;

    /* ------------------------------------------------------------
       SYNCED DATA
       ------------------------------------------------------------ */

    private static final EntityDataAccessor<Boolean> STARING =
            SynchedEntityData.m_135353_(DontLookEntity.class, EntityDataSerializers.f_135035_);
    public boolean isStaring() {
        return this.f_19804_.m_135370_(STARING);
    }

    private static final EntityDataAccessor<Boolean> CHASING =
            SynchedEntityData.m_135353_(DontLookEntity.class, EntityDataSerializers.f_135035_);
    public boolean isChasing() {
        return this.f_19804_.m_135370_(CHASING);
    }

    private static final EntityDataAccessor<Boolean> JUMPSCARE =
            SynchedEntityData.m_135353_(DontLookEntity.class, EntityDataSerializers.f_135035_);
    public boolean isJumpscare() {
        return this.f_19804_.m_135370_(JUMPSCARE);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starts out staring, matching the stalk stage a new entity enters first.
        this.f_19804_.m_135372_(STARING, true);
        this.f_19804_.m_135372_(CHASING, false);
        this.f_19804_.m_135372_(JUMPSCARE, false);
        this.f_19804_.m_135372_(SHOW_IMAGE, false);

    }

    public void setShowImage(boolean value) {
        this.f_19804_.m_135381_(SHOW_IMAGE, value);
    }

    public DontLookEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);

        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        this.m_274367_(3.0F);
        this.m_21530_();
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        GroundPathNavigation nav = new GroundPathNavigation(this, level);
        nav.m_7008_(true);      // allows swimming/floating
        nav.m_26477_(true);     // allows door opening
        nav.m_148214_(true);    // lets it path through doors
        return nav;
    }


    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.45D)
                .m_22268_(Attributes.f_22277_, 128.0D)
                .m_22268_(Attributes.f_22281_, 100.0D);    }

    @Override
    protected void m_8099_() {
        // These goals act only after stalking, because the stalk branch disables the AI on every
        // stalk tick.
        this.f_21345_.m_25352_(0, new FloatGoal(this));

        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.9D, true));

        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 64.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        // super runs first on both sides, so the facing and placement set below override whatever
        // the superclass tick did.
        super.m_8119_();

        // Checked before the client/server split, so each side ends its copy at 1200 ticks on its
        // own.
        lifeTimer++;
        if (lifeTimer >= 1200) {
            setShowImage(false);
            this.m_146870_();
            return;
        }

        if (this.m_9236_().f_46443_) {
            // On the client the only work is sound: a new DontLookChaseSound starts whenever
            // CHASING is synced true and either none exists or the old one's m_7801_ returns true.
            if (isChasing() && (chaseSound == null || chaseSound.m_7801_())) {
                chaseSound = new DontLookChaseSound(this);
                net.minecraft.client.Minecraft.m_91087_().m_91106_().m_120367_(chaseSound);
            }
            return;
        }

        // This 128-block search sets the range the stalk stage depends on.
        Player player = HorrorTargeting.nearestPlayer(this, 128.0);

        // With no player near, everything resets to the start of the stalk, so the next player to
        // arrive gets a fresh 200-tick wait.
        if (player == null) {
            this.f_19804_.m_135381_(STARING, true);
            this.f_19804_.m_135381_(CHASING, false);
            this.f_19804_.m_135381_(JUMPSCARE, false);

            // Reset stalk phase when no player is near
            stalkTimer = STALK_TIME;
            jumpscareTimer = 0;
            playedJumpscareSound = false;
            setShowImage(false);

            this.m_21573_().m_26573_();
            this.m_20256_(Vec3.f_82478_);
            return;
        }

        // When m_21224_ holds for the nearest player, the entity calls m_146870_ rather than
        // moving on to another player.
        if (player.m_21224_()) {
            setShowImage(false);
            this.m_146870_();
            return;
        }

        // Measured before any repositioning this tick and used only for the 2.5-block jumpscare
        // test.
        double distance = this.m_20270_(player);

        // ----------------- ROTATION / FACING - occasionally twitches the head to the side -----------------
        double dx = player.m_20185_() - this.m_20185_();
        double dy = player.m_20188_() - this.m_20188_();
        double dz = player.m_20189_() - this.m_20189_();

        // atan2(dz, dx) gives the angle from +X toward +Z, and subtracting 90 moves it into the
        // game's yaw where 0 faces +Z: a player at dx=0, dz=5 gives 90 − 90 = 0, and one at dx=5,
        // dz=0 gives −90. Pitch is negated, so a player above (dy > 0) gives a negative pitch.
        float targetYaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float targetPitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));

        this.m_146922_(targetYaw);
        // The same yaw is written to both fields so everything lines up before the twitches below
        // change only f_20885_.
        this.f_20885_ = targetYaw;
        this.f_20883_ = targetYaw;
        this.m_146926_(targetPitch);

        // A 1% chance per tick of ±15° and a 0.2% chance of ±90° can both fire on one tick, giving
        // up to ±105°; the next tick writes targetYaw back over it.
        if (this.f_19796_.m_188501_() < 0.01F) {
            float sideOffset = this.f_19796_.m_188499_() ? 15.0F : -15.0F;
            this.f_20885_ += sideOffset;
        }

        if (this.f_19796_.m_188501_() < 0.002F) {
            float sideOffset = this.f_19796_.m_188499_() ? 90.0F : -90.0F;
            this.f_20885_ += sideOffset;
        }

        // ----------------- STALK PHASE -----------------
        if (stalkTimer > 0) {
            // A player must stay within 128 blocks for STALK_TIME (200) ticks before the chase
            // begins. The entity stands still meanwhile: with its AI off, the melee goal neither
            // moves it nor hits.
            stalkTimer--;
            this.m_21557_(true);
            this.f_19804_.m_135381_(STARING, true);
            this.f_19804_.m_135381_(CHASING, false);
            this.f_19804_.m_135381_(JUMPSCARE, false);
            this.m_21573_().m_26573_();
            this.m_20256_(Vec3.f_82478_);

            // Water and boat handling still run while the entity stands still.
            walkOnWater();
            breakNearbyBoats();
            return;
        }

        // stalkTimer == 0 here
        this.m_21557_(false);
        this.f_19804_.m_135381_(STARING, false);
        if (!this.f_19804_.m_135370_(JUMPSCARE)) {
            this.f_19804_.m_135381_(CHASING, true);
        }

        this.m_6710_(player);
        this.m_274367_(2.5F);

        // ----------------- CHASE MOVEMENT -----------------
        if (--repathTimer <= 0 || this.m_21573_().m_26571_()) {
            repathTimer = REPATH_INTERVAL;
            boolean canReach = this.m_21573_().m_5624_(player, 1.7);
            if (!canReach) {
                this.m_21566_().m_6849_(
                        player.m_20185_(), player.m_20186_(), player.m_20189_(), 1.7
                );
            }
        }

        // This comes before the jumpscare branch, so the sweep every 10th tick also runs during a
        // jumpscare.
        if (++blockBreakTimer >= BLOCK_BREAK_INTERVAL) {
            blockBreakTimer = 0;
            breakBlockingBlocks(player);
        }

        // ----------------- JUMPSCARE PHASE -----------------
        if (this.f_19804_.m_135370_(JUMPSCARE)) {

            // Runs on every tick after the one that set JUMPSCARE, placing the entity in front of
            // the player again each time so it follows the player's turning.
            setShowImage(true);

            this.f_19804_.m_135381_(CHASING, false);
            this.m_21573_().m_26573_();
            this.m_20256_(Vec3.f_82478_);

            // With player yaw 0, x stays at the player's x and z grows by 1.4; with yaw 90, x
            // drops by 1.4 and z is unchanged. y sits 1.45 below the player's m_20188_ value.
            float yawRad = (float)Math.toRadians(player.m_146908_());
            double frontDistance = 1.4;
            double x = player.m_20185_() - Math.sin(yawRad) * frontDistance;
            double z = player.m_20189_() + Math.cos(yawRad) * frontDistance;
            double y = player.m_20188_() - 1.45;

            this.m_6021_(x, y, z);

            // Face player
            double fx = player.m_20185_() - this.m_20185_();
            double fz = player.m_20189_() - this.m_20189_();
            // Same formula as targetYaw, worked out again from the new position after the move.
            float faceYaw = (float) Math.toDegrees(Math.atan2(fz, fx)) - 90f;

            this.m_146922_(faceYaw);
            this.f_20885_ = faceYaw;
            this.f_20883_ = faceYaw;

            jumpscareTimer++;
            System.out.println("JUMPSCARE TIMER = " + jumpscareTimer);
            // 40 ticks after the start tick, the player's health is set to 0 through m_21153_ if
            // HorrorTargeting.canBeHurt allows it, and the entity then ends whether or not that
            // happened.
            if (jumpscareTimer >= 40) {
                System.out.println("ENDING JUMPSCARE");
                if (HorrorTargeting.canBeHurt(player)) {
                    player.m_21153_(0.0f);
                }
                setShowImage(false);
                this.m_146870_();
            }

            return;
        }



        // ----------------- START JUMPSCARE WHEN CLOSE -----------------
        if (distance <= 2.5) {

            // ----- State machine entry -----
            this.f_19804_.m_135381_(STARING, false);
            this.f_19804_.m_135381_(CHASING, false);
            this.f_19804_.m_135381_(JUMPSCARE, true);

            // This branch runs only on the tick JUMPSCARE turns on, because later ticks return
            // from the branch above.
            jumpscareTimer = 0;

            setShowImage(true);

            if (!playedJumpscareSound) {
                this.m_9236_().m_5594_(
                        null,
                        this.m_20183_(),
                        ModSounds.DONTLOOK_JUMPSCARE.get(),
                        this.m_5720_(),
                        5.0f,
                        1.0f
                );
                playedJumpscareSound = true;
            }

            // Uses the same placement as the jumpscare branch, so the first tick and the later
            // ones put the entity in the same spot.
            float yawRad = (float)Math.toRadians(player.m_146908_());
            double frontDistance = 1.4;

            double x = player.m_20185_() - Math.sin(yawRad) * frontDistance;
            double z = player.m_20189_() + Math.cos(yawRad) * frontDistance;
            double y = player.m_20188_() - 1.45;

            this.m_6021_(x, y, z);

            // On this tick facing comes from m_7618_ toward the player's m_146892_, and the
            // resulting m_146908_ is copied into the other rotation fields.
            this.m_7618_(
                    EntityAnchorArgument.Anchor.EYES,
                    player.m_146892_()
            );

            this.m_5616_(this.m_146908_());
            this.f_20885_ = this.m_146908_();
            this.f_20883_ = this.m_146908_();

            // ----- Freeze movement -----
            this.m_21573_().m_26573_();
            this.m_20256_(Vec3.f_82478_);
            return;
        }

        // Reset jumpscare state while no jumpscare is running
        if (!this.f_19804_.m_135370_(JUMPSCARE)) {
            // Clearing this on each normal chase tick leaves the sound ready for the next
            // jumpscare.
            jumpscareTimer = 0;
            playedJumpscareSound = false;
            setShowImage(false);
        }

        walkOnWater();
        breakNearbyBoats();
    }

    /* ------------------------------------------------------------
       SOLID BLOCKING LOGIC
       ------------------------------------------------------------ */

    private void tryBreakBlock(BlockPos pos) {
        // Returns early for m_60795_ states, for states whose fluid state is not empty, and for a
        // negative hardness, which the game uses for blocks that cannot be broken.
        BlockState state = this.m_9236_().m_8055_(pos);

        if (state.m_60795_()) return;
        if (!state.m_60819_().m_76178_()) return;

        float hardness = state.m_60800_(this.m_9236_(), pos);
        if (hardness < 0) return;

        // Never break blocks below its own feet
        if (pos.m_123342_() < this.m_146904_()) return;

        // The state was read before m_46953_, so event 2001 still carries the id of the original
        // block.
        this.m_9236_().m_46953_(pos, false, this);
        this.m_9236_().m_46796_(2001, pos, Block.m_49956_(state));
    }

    private void breakBlockingBlocks(Player player) {
        // Only the server changes blocks; the client returns here.
        if (this.m_9236_().f_46443_) return;

        Vec3 dir = player.m_20182_().m_82546_(this.m_20182_());
        // Stops when the difference is nearly zero, so a zero-length vector is never normalised.
        if (dir.m_165925_() < 0.001) return;

        // Flattening and normalising before rounding keeps each axis in −1..1: toward (0.8, 0.6)
        // both round to 1, giving a base block diagonally ahead.
        dir = new Vec3(dir.f_82479_, 0, dir.f_82481_).m_82541_();

        int dx = (int) Math.round(dir.f_82479_);
        int dz = (int) Math.round(dir.f_82481_);

        BlockPos basePos = this.m_20183_().m_7918_(dx, 0, dz);

        for (int x = -BREAK_RADIUS; x <= BREAK_RADIUS; x++) {
            for (int z = -BREAK_RADIUS; z <= BREAK_RADIUS; z++) {

                // The column is at least 4 blocks tall: an m_20206_ of 2.9 gives ceil 3 + 1 = 4,
                // so y runs 0..4, which is 45 positions across the 3×3.
                int heightUp = Math.max(3, (int) Math.ceil(this.m_20206_()) + 1);

                for (int y = 0; y <= heightUp; y++) {
                    BlockPos target = basePos.m_7918_(x, y, z);
                    tryBreakBlock(target);
                }
            }
        }
    }

    private void stopChaseSound() {
        // Does nothing on the server, which reaches it through m_6667_ after the superclass
        // handling.
        if (!this.m_9236_().f_46443_) return;

        if (chaseSound != null) {
            chaseSound.requestStop();

        }

        chaseSound = null;
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        // Cleared for every removal reason, before the superclass handles the removal.
        setShowImage(false);
        super.m_142687_(reason);
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        stopChaseSound();
    }

    /* ------------------------------------------------------------
       WATER WALKING
       ------------------------------------------------------------ */

    private void walkOnWater() {
        // Covers the 3×3 layer one block below the entity, nine positions, turning each f_49990_
        // block into f_50652_.
        BlockPos under = this.m_20183_().m_7495_();

        for (BlockPos pos : BlockPos.m_121940_(
                under.m_7918_(-WATER_RADIUS, 0, -WATER_RADIUS),
                under.m_7918_(WATER_RADIUS, 0, WATER_RADIUS)
        )) {
            if (this.m_9236_().m_8055_(pos).m_60713_(Blocks.f_49990_)) {
                this.m_9236_().m_7731_(
                        pos,
                        Blocks.f_50652_.m_49966_(),
                        3
                );
            }
        }
    }

    /* ------------------------------------------------------------
       BOAT BREAKING
       ------------------------------------------------------------ */

    private void breakNearbyBoats() {
        // Looks for boats within the bounding box grown by 1.5 on every side. Each boat gets
        // m_146870_ and a sound at its position, and on the server Items.f_42453_ is passed to
        // m_19998_.
        for (Entity entity : this.m_9236_().m_45933_(
                this,
                this.m_20191_().m_82400_(1.5)
        )) {
            if (entity instanceof Boat boat) {

                boat.m_146870_();

                this.m_9236_().m_5594_(
                        null,
                        boat.m_20183_(),
                        SoundEvents.f_12601_,
                        this.m_5720_(),
                        1.0F,
                        0.8F
                );

                if (!this.m_9236_().f_46443_) {
                    this.m_19998_(Items.f_42453_);
                }
            }
        }
    }

    /* ------------------------------------------------------------
       IMMUNITY LOGIC
       ------------------------------------------------------------ */

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage whose m_7639_ is a Player is refused; every other source goes to the superclass.
        if (source.m_7639_() instanceof Player) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    /* ------------------------------------------------------------
       ANIMATION
       ------------------------------------------------------------ */

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Order gives jumpscare priority over chasing, chasing over staring, and staring over
        // idle; the jumpscare clip holds its last frame, and chasing switches between the moving
        // and idle chase clips using state.isMoving().
        controllers.add(new AnimationController<>(this, "main_controller", 2, state -> {
            if (this.isJumpscare()) {
                return state.setAndContinue(RawAnimation.begin().thenPlayAndHold("animation.dont_look.jumpscare"));

            } else if (this.isChasing()) {
                return state.setAndContinue(RawAnimation.begin().thenLoop(state.isMoving() ? "animation.dont_look.chase" : "animation.dont_look.chaseidle"));

            } else if (this.isStaring()) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("animation.dont_look.stare"));

            } else {
                return state.setAndContinue(RawAnimation.begin().thenLoop("animation.dont_look.idle"));
            }
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
