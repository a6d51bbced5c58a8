// Stand-in for the host's MobEffectInstance.
package net.minecraft.world.effect;

/** An effect on an entity: which, for how many ticks, how strong, and whether particles and the icon show. */
public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;
    private final boolean showIcon;

    public MobEffectInstance(MobEffect effect) {
        this(effect, 0, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffect m_19544_() {
        return effect;
    }

    /** Stand-in plumbing: ticks left. */
    public int duration() {
        return duration;
    }

    /** Stand-in plumbing: the level minus one. */
    public int amplifier() {
        return amplifier;
    }

    /** Stand-in plumbing: counts one tick down; false once it has run out. */
    public boolean tickDown() {
        if (duration > 0) {
            duration--;
        }
        return duration > 0;
    }

    @Override
    public String toString() {
        return effect + " x" + (amplifier + 1) + " for " + duration + " ticks"
                + (ambient ? ", ambient" : "") + (visible ? "" : ", no particles") + (showIcon ? "" : ", no icon");
    }
}
