// Stand-in for the host's BakedModel.
package net.minecraft.client.resources.model;

/** A block model ready to draw; it carries no quads here. */
public interface BakedModel {
}
