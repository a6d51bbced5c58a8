// Stand-in for the host's Packet.
package net.minecraft.network.protocol;

/** A packet from server to client; toString says what it carries (the connection records it). */
public interface Packet<T> {
}
