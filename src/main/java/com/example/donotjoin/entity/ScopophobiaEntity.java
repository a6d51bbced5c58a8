/*
 * Runs a pursuer tied to the player that HorrorTargeting.nearestPlayer finds within radius 128. It
 * halts while that player has it on screen, paths toward them at speed 1.25 otherwise, and
 * vanishes when no player is found or the player comes within 3. Each server pass also advances
 * the eyes-closed counter stored in that player's persistent data. When the counter reaches 160,
 * an invisible ScopophobiaEntity is spawned 24 to 40 blocks away. Along the way it replaces
 * certain blocks under its feet, removes boats it touches, refuses damage from players, and saves
 * its invisibleEvent flag.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class ScopophobiaEntity extends PathfinderMob {
    /**
     * This counter lives in the player's data, not in this entity, so it is shared by every
     * Scopophobia near the same player. EYES_COUNTED records the game time of its last count, so
     * it grows by 1 a tick however many of them there are.
     */
    private static final String EYES_TIMER = "EyesClosedTicks";
    private static final String EYES_COUNTED = "EyesClosedCountedAt";
    /**
     * With radius 1, walkOnWater checks a 3 by 3 square of offsets -1 to 1 on x and z, one block
     * below the feet.
     */
    private static final int WATER_RADIUS = 1;

    public ScopophobiaEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_274367_(2.0F);
        // Both navigation options are set only when the navigation is a GroundPathNavigation; any
        // other kind keeps its defaults.
        if (this.m_21573_() instanceof GroundPathNavigation nav) {
            nav.m_26477_(true);
            nav.m_148214_(true);
        }
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Added after the superclass goals, at priority 1.
        this.f_21345_.m_25352_(1, new OpenDoorGoal(this, true));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // 128.0 matches the radius given to nearestPlayer, and 0.50 is the f_22279_ value.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 9999.0)
                .m_22268_(Attributes.f_22279_, 0.50)
                .m_22268_(Attributes.f_22277_, 128.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs before the f_46443_ return, so both sides reapply it on every pass; invisibleEvent
        // is kept in the saved tag.
        if (invisibleEvent) this.m_6842_(true);
        if (this.m_9236_().f_46443_) return;
        Player target = HorrorTargeting.nearestPlayer(this, 128.0);
        // With no player in range it vanishes at once, so it never lingers without a target.
        if (target == null) { this.m_146870_(); return; }
        double distance = this.m_20270_(target);
        // Within 3 it also vanishes; because of these early returns, the eyes counter and the
        // water and boat handling do not run on that pass.
        if (distance <= 3.0) {
            this.m_146870_();
            return;
        }
        this.lookAtPlayer(target);
        // Freezes while the player is looking at it, approaches otherwise
        if (isVisibleOnScreen(target)) {
            this.m_21573_().m_26573_();
            // Velocity is zeroed as well as the path stopped, so leftover momentum cannot carry it
            // forward while it is watched.
            this.m_20256_(Vec3.f_82478_);
        } else {
            this.m_21573_().m_5624_(target, 1.25D);
        }
        // Keeping the eyes closed too long summons another, invisible one
        CompoundTag data = target.getPersistentData();
        if (data.m_128471_("EyesClosed")) {
            long now = this.m_9236_().m_46467_();
            // If the stored count is 10 and it was last counted at time 499, a pass at 500 makes
            // it 11; a second Scopophobia ticking at 500 finds EYES_COUNTED equal to now and
            // leaves it at 11.
            int ticks = data.m_128451_(EYES_TIMER) + (data.m_128454_(EYES_COUNTED) == now ? 0 : 1);
            data.m_128356_(EYES_COUNTED, now);
            data.m_128405_(EYES_TIMER, ticks);
            // The counter resets to 0 even when the ServerLevel or ServerPlayer check fails, so
            // the next spawn needs another 160 counted ticks.
            if (ticks >= 160) {
                if (this.m_9236_() instanceof ServerLevel level && target instanceof ServerPlayer serverPlayer) spawnInvisibleScopophobia(level, serverPlayer);
                data.m_128405_(EYES_TIMER, 0);
            }
        } else {
            // Any pass that finds the EyesClosed flag unset restarts the count from 0.
            data.m_128405_(EYES_TIMER, 0);
        }
        walkOnWater();
        breakNearbyBoats();
    }

    private void walkOnWater() {
        BlockPos below = this.m_20183_().m_7495_();
        for (BlockPos pos : BlockPos.m_121940_(below.m_7918_(-WATER_RADIUS, 0, -WATER_RADIUS), below.m_7918_(WATER_RADIUS, 0, WATER_RADIUS))) {
            // Each block in the square that is Blocks.f_49990_ becomes the default state of
            // Blocks.f_50652_, with flag 3.
            if (this.m_9236_().m_8055_(pos).m_60713_(Blocks.f_49990_)) this.m_9236_().m_7731_(pos, Blocks.f_50652_.m_49966_(), 3);
        }
    }

    private void breakNearbyBoats() {
        // Checks every entity within this hitbox grown by 1.5 on each side. Each Boat is removed,
        // a sound plays at its block, and one Items.f_42453_ is dropped per boat.
        for (Entity entity : this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(1.5D))) {
            if (entity instanceof Boat boat) {
                boat.m_146870_();
                this.m_9236_().m_5594_(null, boat.m_20183_(), SoundEvents.f_12601_, this.m_5720_(), 1.0F, 0.8F);
                if (!this.m_9236_().f_46443_) this.m_19998_(Items.f_42453_);
            }
        }
    }

    // Spawns an invisible copy 24-40 blocks away from the player
    private static void spawnInvisibleScopophobia(ServerLevel level, ServerPlayer player) {
        ScopophobiaEntity entity = ModEntities.SCOPOPHOBIA.get().m_20615_(level);
        // If entity creation gives null, nothing spawns; the caller still resets the counter.
        if (entity == null) return;
        double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
        // m_188503_(17) adds 0 to 16, so the distance is a whole number from 24 to 40, and the
        // angle covers a full circle.
        double distance = 24 + level.f_46441_.m_188503_(17);
        // With angle 0 and distance 30 the spot is 30 blocks along +x from the player, same z.
        // Floored to its column, so x = -3.7 samples column -4, and the copy stands at the centre
        // of the column sampled.
        double x = Math.floor(player.m_20185_() + Math.cos(angle) * distance);
        double z = Math.floor(player.m_20189_() + Math.sin(angle) * distance);
        // The height comes from the MOTION_BLOCKING_NO_LEAVES heightmap of the floored column.
        double y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) x, (int) z);
        entity.m_7678_(x + 0.5D, y, z + 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        // Flagged before m_7967_ adds it, so the copy is invisible from its first pass.
        entity.setInvisibleEvent(true);
        level.m_7967_(entity);
    }

    private boolean isVisibleOnScreen(Player player) {
        // An entity that fails the player's m_142582_ check counts as unseen straight away.
        if (!player.m_142582_(this)) return false;
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        Vec3 toEntity = this.m_20182_().m_82546_(player.m_146892_()).m_82541_();
        // Both vectors are unit length before m_82526_ compares them, and any result above 0
        // counts as on screen.
        return look.m_82526_(toEntity) > 0.0D;
    }

    public boolean m_6052_() {
        return false;
    }

    public boolean m_20151_() {
        return false;
    }

    public boolean m_8077_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof Player) return false;
        return super.m_6469_(source, amount);
    }

    private void lookAtPlayer(Player player) {
        double dx = player.m_20185_() - this.m_20185_();
        double dz = player.m_20189_() - this.m_20189_();
        double dy = player.m_20188_() - this.m_20188_();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        // Level with the player, dy is 0 and the pitch is 0; a player 3 higher at horizontal
        // distance 3 gives atan2 of 45 degrees, so the pitch is -45.
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        // Yaw goes through m_146922_, m_5616_ and m_5618_ plus five fields, and pitch through
        // m_146926_ and f_19860_, so every stored rotation matches at once.
        this.m_146922_(yaw); this.f_19859_ = yaw; this.m_5616_(yaw); this.f_20885_ = yaw; this.f_20886_ = yaw; this.m_5618_(yaw); this.f_20883_ = yaw; this.f_20884_ = yaw; this.m_146926_(pitch); this.f_19860_ = pitch;
        this.m_21563_().m_24960_(player, 360.0F, 360.0F);
    }
    /**
     * The setter stores the flag and applies m_6842_ immediately; while the flag is true, the
     * update keeps reapplying it.
     */
    private boolean invisibleEvent = false; public void setInvisibleEvent(boolean invisible) { this.invisibleEvent = invisible; this.m_6842_(invisible); } public boolean isInvisibleEvent() { return invisibleEvent; }
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128379_("InvisibleEvent", invisibleEvent); }
    /**
     * Loads through the setter, so m_6842_ receives the saved value as soon as the tag is read.
     */
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); setInvisibleEvent(tag.m_128471_("InvisibleEvent")); }

}
