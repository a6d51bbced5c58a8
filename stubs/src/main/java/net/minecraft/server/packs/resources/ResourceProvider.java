// Stand-in for the host's ResourceProvider.
package net.minecraft.server.packs.resources;

import java.io.InputStream;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** Finds resource files: assets/<namespace>/<path> on the classpath. */
public interface ResourceProvider {
    /** Stand-in plumbing: the resource's content, if present. */
    Optional<InputStream> open(ResourceLocation location);
}
