// Stand-in for the host's CollisionContext.
package net.minecraft.world.phys.shapes;

/** What a shape query is asked for; the stand-in keeps no details. */
public interface CollisionContext {
}
