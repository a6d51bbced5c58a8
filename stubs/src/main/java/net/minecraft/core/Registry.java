// Stand-in for the host's Registry.
package net.minecraft.core;

/** A registry of T; the stand-in uses it only as the type a registry key points at. */
public interface Registry<T> {
}
