// Stand-in for the host's StructureSet.
package net.minecraft.world.level.levelgen.structure;

/** A set of jigsaw structures with a placement; the mod's generators offer none, so it is only a type here. */
public final class StructureSet {
}
