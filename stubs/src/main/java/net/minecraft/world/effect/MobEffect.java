// Stand-in for the host's MobEffect.
package net.minecraft.world.effect;

/** A status effect, named by its id (e.g. "minecraft:darkness"). */
public class MobEffect {
    private final String id;
    private final boolean beneficial;

    public MobEffect(String id, boolean beneficial) {
        this.id = id;
        this.beneficial = beneficial;
    }

    /** Stand-in plumbing: whether the effect is a good one. */
    public boolean isBeneficial() {
        return beneficial;
    }

    @Override
    public String toString() {
        return id;
    }
}
