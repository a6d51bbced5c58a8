// Stand-in for the host's StructurePieceType.
package net.minecraft.world.level.levelgen.structure.pieces;

/** A kind of structure piece (registry "worldgen/structure_piece"); the mod registers none yet, so it has no members. */
public interface StructurePieceType {
}
