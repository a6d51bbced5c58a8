// Stand-in for the host's Projectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A thrown or shot entity; it remembers who owns it. */
public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** Stand-in plumbing: the entity that shot it. */
    public Entity owner() {
        return owner;
    }

    /** Stand-in plumbing: sets the shooter. */
    public void setOwnerEntity(Entity owner) {
        this.owner = owner;
    }
}
