// Stand-in for the host's SpriteSet.
package net.minecraft.client.particle;

/** The sprites of one particle type, as its assets/<ns>/particles/<path>.json lists them. */
public interface SpriteSet {
}
