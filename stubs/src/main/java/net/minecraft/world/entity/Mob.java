// Stand-in for the host's Mob.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

/**
 * A mob: goal selectors (registerGoals is called from the constructor, as in vanilla), a target, navigation,
 * look and move controls. Its AI step ticks the target selector, the goal selector, the navigation and the
 * controls, in that order.
 */
public abstract class Mob extends LivingEntity {
    protected LookControl f_21365_;
    protected MoveControl f_21342_;
    private final PathNavigation navigation;
    public final GoalSelector f_21345_;
    public final GoalSelector f_21346_;
    protected int f_21364_;

    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean noAi;
    private boolean aggressive;
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.navigation = m_6037_(level);
        if (level != null && !level.f_46443_) {
            m_8099_();
        }
    }

    /**
     * Unlike vanilla, which also adds attack knockback, this builder gives a mob no attack
     * knockback attribute.
     */
    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder()
                .add(Attributes.f_22276_)
                .add(Attributes.f_22278_)
                .add(Attributes.f_22279_)
                .add(Attributes.f_22284_)
                .add(Attributes.f_22285_)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    protected void m_8099_() {
    }

    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level);
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public LookControl m_21563_() {
        return f_21365_;
    }

    public MoveControl m_21566_() {
        return f_21342_;
    }

    // ---- target ----

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public void setTarget(LivingEntity target) {
        m_6710_(target);
    }

    /**
     * Only the attack damage is dealt, or zero without that attribute; vanilla also applies
     * knockback, enchantment bonuses and fire aspect.
     */
    public boolean m_7327_(Entity target) {
        float damage = m_21051_(Attributes.f_22281_) == null ? 0.0F : (float) m_21133_(Attributes.f_22281_);
        return target.m_6469_(m_269291_().m_269333_(this), damage);
    }

    // ---- flags ----

    public void m_21530_() {
        this.persistenceRequired = true;
    }

    public boolean m_21532_() {
        return persistenceRequired;
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    public boolean m_21525_() {
        return noAi;
    }

    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public boolean m_5912_() {
        return aggressive;
    }

    // ---- head ----

    public int m_8132_() {
        return 40;
    }

    public int m_8085_() {
        return 75;
    }

    public int m_21529_() {
        return 10;
    }

    public void m_21391_(Entity entity, float maxYRotIncrease, float maxXRotIncrease) {
        double dx = entity.m_20185_() - m_20185_();
        double dz = entity.m_20189_() - m_20189_();
        double dy = entity.m_20188_() - m_20188_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx))) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
        m_146926_(rotlerp(m_146909_(), pitch, maxXRotIncrease));
        m_146922_(rotlerp(m_146908_(), yaw, maxYRotIncrease));
    }

    private float rotlerp(float from, float to, float maxDelta) {
        float delta = wrapDegrees(to - from);
        if (delta > maxDelta) {
            delta = maxDelta;
        }
        if (delta < -maxDelta) {
            delta = -maxDelta;
        }
        return from + delta;
    }

    /** Stand-in plumbing: an angle brought into [-180, 180). */
    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    /**
     * The malus is dropped here, while vanilla stores it per path type for pathfinding to read.
     */
    public void m_21441_(BlockPathTypes type, float malus) {
    }

    // ---- sounds ----

    protected SoundEvent m_7515_() {
        return null;
    }

    public int m_8100_() {
        return 80;
    }

    // ---- despawn ----

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    protected boolean m_8028_() {
        return false;
    }

    /**
     * Only the hard despawn beyond 128 blocks is modelled; vanilla also despawns at random beyond
     * 32 blocks after long idleness, and in peaceful when asked to.
     */
    public void m_6043_() {
        if (m_21532_() || !(m_9236_() instanceof ServerLevel level)) {
            return;
        }
        double nearest = Double.MAX_VALUE;
        for (Player player : level.m_6907_()) {
            nearest = Math.min(nearest, m_20280_(player));
        }
        if (nearest == Double.MAX_VALUE) {
            return;
        }
        if (nearest > 128.0D * 128.0D && m_6785_(nearest)) {
            m_146870_();
        }
    }

    // ---- tick ----

    @Override
    public void m_8119_() {
        if (!m_9236_().f_46443_ && !m_213877_()) {
            m_6043_();
            if (m_213877_()) {
                return;
            }
        }
        super.m_8119_();
    }

    @Override
    protected void baseTick() {
        super.baseTick();
        if (m_6084_() && f_19796_.m_188503_(1000) < ambientSoundTime++) {
            ambientSoundTime = -m_8100_();
            SoundEvent sound = m_7515_();
            if (sound != null && !m_9236_().f_46443_) {
                // Volume and pitch are fixed at 1 and silent mobs still play; vanilla varies the
                // pitch and skips silent mobs.
                m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), 1.0F, 1.0F);
            }
        }
    }

    @Override
    protected void serverAiStep() {
        if (noAi || m_9236_().f_46443_) {
            return;
        }
        // Both selectors are fully re-evaluated on every tick, with no sensing or jump control;
        // vanilla re-evaluates them every other tick.
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        f_21342_.tick();
        f_21365_.tick();
    }
}
