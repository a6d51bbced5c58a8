// Stand-in for the host's StructureManager.
package net.minecraft.world.level;

/** The structure-start bookkeeping of one level; the mod's generators place no jigsaw structures, so it holds nothing. */
public class StructureManager {
    public StructureManager(LevelHeightAccessor level) {
    }
}
