// Stand-in for the host's Blender.
package net.minecraft.world.level.levelgen.blending;

/** Old-world blending; the stand-in never blends. */
public class Blender {
    private static final Blender EMPTY = new Blender();

    public static Blender empty() {
        return EMPTY;
    }
}
