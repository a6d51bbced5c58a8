// Stand-in for the host's EntityModel.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

/** A model of an entity; nothing is drawn. */
public abstract class EntityModel<T extends Entity> {
    protected EntityModel() {
    }
}
