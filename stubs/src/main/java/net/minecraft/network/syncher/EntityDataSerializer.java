// Stand-in for the host's EntityDataSerializer.
package net.minecraft.network.syncher;

/** The type of a synched value (its wire form is not needed in one process). */
public interface EntityDataSerializer<T> {
}
