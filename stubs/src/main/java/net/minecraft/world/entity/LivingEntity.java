// Stand-in for the host's LivingEntity.
package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Health, hurt and death (posting Forge's LivingHurtEvent and LivingDeathEvent), attributes from the type's
 * default supplier, effects that count down, head and body rotation, and the movement step: each tick the
 * entity travels by its motion, which then fades (no gravity, no collision).
 */
public abstract class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;

    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    private boolean dead;
    private int deathTime;
    private float lastHurt;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private net.minecraft.core.BlockPos sleepingPos;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.supplierFor(type);
        if (supplier == null) {
            supplier = defaultAttributes().m_22265_();
        }
        supplier.fillInto(attributes);
        this.health = m_21233_();
        this.f_20885_ = m_146908_();
        this.f_20883_ = m_146908_();
    }

    /** Stand-in plumbing: the attributes used when the type has none registered. */
    protected AttributeSupplier.Builder defaultAttributes() {
        return new AttributeSupplier.Builder()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.7D)
                .m_22268_(Attributes.f_22278_, 0.0D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22285_, 0.0D);
    }

    // ---- attributes ----

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute + " on " + this);
        }
        return instance.m_22115_();
    }

    // ---- health ----

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public float m_21233_() {
        AttributeInstance max = attributes.get(Attributes.f_22276_);
        return max == null ? 20.0F : (float) max.m_22115_();
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0.0F;
    }

    /** Stand-in plumbing: whether this source cannot hurt the entity. */
    protected boolean isInvulnerableToSource(DamageSource source) {
        return m_213877_() || (isInvulnerableFlag() && !source.bypassesInvulnerability());
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Minecraft with Forge, no LivingAttackEvent is posted before these checks, and no
        // knockback follows the hit.
        if (isInvulnerableToSource(source) || m_9236_().f_46443_ || m_21224_()) {
            return false;
        }
        if (source.m_7639_() instanceof LivingEntity attacker && attacker != this) {
            this.lastHurtByMob = attacker;
            this.lastHurtByMobTimestamp = f_19797_;
        }
        if (f_19802_ > 10) {
            if (amount <= lastHurt) {
                return false;
            }
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            actuallyHurt(source, amount);
        }
        if (m_21224_()) {
            m_6667_(source);
        }
        return true;
    }

    /** Stand-in plumbing: takes the damage after Forge's LivingHurtEvent had its say. */
    protected void actuallyHurt(DamageSource source, float amount) {
        // Only LivingHurtEvent is posted; armor and effect reduction, absorption and Forge's
        // LivingDamageEvent are skipped, so the event's amount comes straight off health.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        float dealt = event.getAmount();
        if (dealt <= 0.0F) {
            return;
        }
        m_21153_(m_21223_() - dealt);
    }

    /** Stand-in plumbing: causeFallDamage posts LivingFallEvent; unless cancelled, each block beyond 3 hurts by 1 (fall). */
    @Override
    protected void causeFallDamage(float distance, float multiplier) {
        net.minecraftforge.event.entity.living.LivingFallEvent event =
                new net.minecraftforge.event.entity.living.LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        float damage = (float) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        if (damage > 0.0F) {
            m_6469_(m_269291_().fall(), damage);
        }
    }

    public void m_6667_(DamageSource source) {
        if (dead || m_213877_()) {
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            // Forge's die just returns when LivingDeathEvent is cancelled; this stub also lifts
            // health from zero to 1 (or to max health if that is lower).
            if (health <= 0.0F) {
                health = Math.min(1.0F, m_21233_());
            }
            return;
        }
        this.dead = true;
        this.health = 0.0F;
        standin.Recorder.record("chat", deathMessage(source));
    }

    /** Stand-in plumbing: what the death line says. */
    protected String deathMessage(DamageSource source) {
        String name = m_5446_().getString();
        if (source.m_7639_() != null) {
            return name + " was slain by " + source.m_7639_().m_5446_().getString();
        }
        return name + " died";
    }

    /** Stand-in plumbing: whether die() went through (not cancelled). */
    public boolean isDeadFlag() {
        return dead;
    }

    @Override
    public void m_6074_() {
        m_6469_(m_269291_().m_287172_(), Float.MAX_VALUE);
    }

    /** Stand-in plumbing: the last living entity that hurt this one. */
    public LivingEntity lastHurtByMob() {
        return lastHurtByMob;
    }

    /** Stand-in plumbing: the tick count when the last attacker hit. */
    public int lastHurtByMobTime() {
        return lastHurtByMobTimestamp;
    }

    // ---- effects ----

    public boolean m_7292_(MobEffectInstance effect) {
        return m_147207_(effect, null);
    }

    public boolean addEffect(MobEffectInstance effect) {
        return m_7292_(effect);
    }

    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        if (!m_7301_(effect)) {
            return false;
        }
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        // Minecraft keeps a weaker but longer effect as a hidden one and Forge posts effect
        // events; here none is posted, and amplifier 0 for 600 ticks against an active amplifier 1
        // for 100 is simply refused.
        if (old == null || effect.amplifier() > old.amplifier()
                || (effect.amplifier() == old.amplifier() && effect.duration() > old.duration())) {
            activeEffects.put(effect.m_19544_(), effect);
            standin.Recorder.record("effect", m_7755_().getString() + " gets " + effect);
            return true;
        }
        return false;
    }

    public boolean m_7301_(MobEffectInstance effect) {
        return true;
    }

    /** Stand-in plumbing: whether the effect is active. */
    public boolean hasActiveEffect(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    private void tickEffects() {
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) {
            MobEffectInstance effect = it.next();
            if (!effect.tickDown()) {
                it.remove();
            }
        }
    }

    // ---- rotation ----

    @Override
    public float m_6080_() {
        return f_20885_;
    }

    @Override
    public void m_5616_(float yHeadRot) {
        this.f_20885_ = yHeadRot;
    }

    @Override
    public void m_5618_(float yBodyRot) {
        this.f_20883_ = yBodyRot;
    }

    @Override
    protected float viewYRot() {
        return f_20885_;
    }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) {
            return false;
        }
        Vec3 from = m_146892_();
        Vec3 to = other.m_146892_();
        if (from.m_82554_(to) > 128.0D) {
            return false;
        }
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    // ---- misc hooks ----

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public boolean m_6147_() {
        return false;
    }

    public boolean m_6040_() {
        return false;
    }

    protected int m_7302_(int air) {
        return Math.min(air + 4, 300);
    }

    public boolean m_5803_() {
        return sleepingPos != null;
    }

    /** Stand-in plumbing: the bed position while sleeping. */
    public net.minecraft.core.BlockPos sleepingPos() {
        return sleepingPos;
    }

    /** Stand-in plumbing: sets or clears the bed position. */
    protected void setSleepingPos(net.minecraft.core.BlockPos pos) {
        this.sleepingPos = pos;
    }

    public void m_6135_() {
        Vec3 motion = m_20184_();
        // Fixed 0.42 upward: unlike Minecraft, no jump boost or sprint push is applied and Forge's
        // LivingJumpEvent is not posted.
        m_20334_(motion.f_82479_, 0.42D, motion.f_82481_);
        this.f_19864_ = true;
    }

    // ---- tick ----

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19802_ > 0) {
            f_19802_--;
        }
        tickEffects();
        if (m_21224_()) {
            tickDeath();
        }
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        m_8107_();
    }

    /** Stand-in plumbing: a dead mob is removed 20 ticks after it died; players wait for respawn. */
    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !m_213877_() && !(this instanceof net.minecraft.world.entity.player.Player)) {
            m_142687_(RemovalReason.KILLED);
        }
    }

    public void m_8107_() {
        if (!m_21224_()) {
            serverAiStep();
        }
        m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
    }

    /** Stand-in plumbing: the AI work of a tick (Mob runs its goals, navigation and controls here). */
    protected void serverAiStep() {
    }

    public void m_7023_(Vec3 input) {
        // Unlike Minecraft, the input is ignored and no gravity is added, so a jump's 0.42 keeps
        // rising, fading by 0.98 a tick, for nearly 21 blocks.
        Vec3 motion = m_20184_();
        if (motion.m_82556_() > 1.0E-7D) {
            m_6478_(MoverType.SELF, motion);
            double horizontalDrag = 0.91D * 0.6D;
            Vec3 faded = new Vec3(motion.f_82479_ * horizontalDrag, motion.f_82480_ * 0.98D, motion.f_82481_ * horizontalDrag);
            m_20256_(faded.m_82556_() < 1.0E-6D ? new Vec3(0.0D, 0.0D, 0.0D) : faded);
        }
    }
}
