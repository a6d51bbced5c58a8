// Stand-in for the host's Fluids.
package net.minecraft.world.level.material;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid("minecraft:empty", null);
    public static final Fluid WATER = new Fluid("minecraft:water", Fluid.water());
    /**
     * No tag: lava fails the lava tag test, unlike the game.
     */
    public static final Fluid LAVA = new Fluid("minecraft:lava", null);

    private Fluids() {
    }
}
