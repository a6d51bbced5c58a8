// Stand-in for the host's HolderLookup.
package net.minecraft.core;

/** Looks up registry entries; the stand-in's lookups hold nothing the mod reads. */
public interface HolderLookup<T> {
}
