// Stand-in for the host's MobEffects.
package net.minecraft.world.effect;

/** The vanilla effects the mod names. */
public class MobEffects {
    /** slowness */
    public static final MobEffect f_19597_ = new MobEffect("minecraft:slowness", false);
    /** nausea */
    public static final MobEffect f_19604_ = new MobEffect("minecraft:nausea", false);
    /** blindness */
    public static final MobEffect f_19610_ = new MobEffect("minecraft:blindness", false);
    /** hunger */
    public static final MobEffect f_19612_ = new MobEffect("minecraft:hunger", false);
    /** darkness */
    public static final MobEffect f_216964_ = new MobEffect("minecraft:darkness", false);
    public static final MobEffect DARKNESS = f_216964_;

    private MobEffects() {
    }
}
