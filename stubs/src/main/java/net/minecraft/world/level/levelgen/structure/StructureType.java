// Stand-in for the host's StructureType.
package net.minecraft.world.level.levelgen.structure;

/** A kind of structure (registry "worldgen/structure_type"); the mod registers none yet, so it has no members. */
public interface StructureType<S> {
}
