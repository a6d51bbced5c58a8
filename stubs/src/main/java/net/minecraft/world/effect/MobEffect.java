// Stand-in for the host's MobEffect.
package net.minecraft.world.effect;

/** A status effect, named by its id (e.g. "minecraft:darkness"). */
public class MobEffect {
    private final String id;

    public MobEffect(String id, boolean beneficial) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
