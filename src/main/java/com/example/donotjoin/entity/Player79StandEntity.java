/*
 * Places a motionless figure that counts its server passes and vanishes after LIFETIME_TICKS of
 * them. The count is saved under "LifetimeTicks", so it carries across reloads. Each pass it asks
 * HorrorTargeting for a player within STARE_DISTANCE, and if isNoticeable accepts that player it
 * turns to face them. Once the player is within SHAPESHIFT_DISTANCE, it spawns a
 * Player79FormEntity aimed at them and vanishes. The shapeshifting flag halts all further
 * processing once replacement begins.
 */
package com.example.donotjoin.entity;

import com.example.donotjoin.registry.ModEntities;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Player79StandEntity extends PathfinderMob {
    /**
     * 20 * 60 = 1200 counted passes.
     */
    private static final int LIFETIME_TICKS = 20 * 60;
    private static final double STARE_DISTANCE = 32.0;
    private static final double SHAPESHIFT_DISTANCE = 6.0;

    /**
     * Set at the start of shapeshift; while set, the update returns early, so one entity cannot
     * spawn two forms.
     */
    private boolean shapeshifting;
    private int lifetimeTicks;

    public Player79StandEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_6593_(Component.m_237113_("player79").m_130940_(ChatFormatting.WHITE));
        this.m_20340_(true);
        this.m_21530_();
    }

    @Override
    protected void m_8099_() {
        // Non-hostile and motionless. The tick method handles look-at and shapeshift.
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22277_, STARE_DISTANCE)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The client side, and an entity already being replaced, skip all logic, including the
        // lifetime count.
        if (this.m_9236_().f_46443_ || this.shapeshifting) return;
        this.lifetimeTicks++;
        if (this.lifetimeTicks >= LIFETIME_TICKS) {
            this.m_146870_();
            return;
        }
        Player target = HorrorTargeting.nearestPlayer(this, STARE_DISTANCE);
        // Only a target accepted by isNoticeable is faced or checked for shapeshifting; the
        // lifetime count above runs regardless.
        if (!HorrorTargeting.isNoticeable(target)) return;
        lookAtPlayer(target);
        // The threshold is squared, 6 * 6 = 36, so a player 5 away gives 25 and triggers the
        // shapeshift, while one 7 away gives 49 and does not.
        if (this.m_20280_(target) <= SHAPESHIFT_DISTANCE * SHAPESHIFT_DISTANCE) {
            shapeshift(target);
        }
    }

    private void lookAtPlayer(Player player) {
        double dx = player.m_20185_() - this.m_20185_();
        double dz = player.m_20189_() - this.m_20189_();
        // For a player straight along +z (dx 0, dz 5), atan2 gives 90 and the yaw is 0; straight
        // along +x it gives 0, so the yaw is -90. Pitch is never set.
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
        // The same yaw goes through m_146922_ and into five fields, so none of them is left at an
        // old value.
        this.m_146922_(yaw);
        this.f_19859_ = yaw;
        this.f_20883_ = yaw;
        this.f_20884_ = yaw;
        this.f_20885_ = yaw;
        this.f_20886_ = yaw;
        this.m_21563_().m_24960_(player, 360.0f, 360.0f);
    }

    // Replaces this entity with a Player79FormEntity locked onto the player
    private void shapeshift(Player player) {
        // On a level that is not a ServerLevel nothing happens and the flag stays unset, so the
        // next pass tries again.
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        // Set before the form is created, so a null form still leads to vanishing, never to a
        // retry.
        this.shapeshifting = true;
        Player79FormEntity form = ModEntities.PLAYER79_FORM.get().m_20615_(level);
        if (form == null) {
            this.m_146870_();
            return;
        }
        // The form takes this entity's position, its m_146908_ and m_146909_ values, and its
        // f_20883_ and f_20885_, so it appears exactly where this one stood.
        form.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), this.m_146909_());
        form.m_5618_(this.f_20883_);
        form.m_5616_(this.f_20885_);
        form.setTargetPlayer(player);
        // Passes this entity's m_7770_() to the same setter the constructor uses for the white
        // "player79" text.
        form.m_6593_(this.m_7770_());
        form.m_20340_(true);
        // The form is added before this entity vanishes, and the sound plays at this entity's
        // block with volume 1.0 and pitch 0.45.
        level.m_7967_(form);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_11850_, SoundSource.HOSTILE, 1.0f, 0.45f);
        this.m_146870_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saved so a reloaded entity keeps counting toward 1200 instead of starting over.
        tag.m_128405_("LifetimeTicks", this.lifetimeTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.lifetimeTicks = tag.m_128451_("LifetimeTicks");
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }
}
