// Stand-in for the host's ForgeSpawnEggItem.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

/** A spawn egg whose entity type is looked up lazily (entity types register after items). */
public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;
    private final int backgroundColor;
    private final int highlightColor;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor,
                             Item.Properties props) {
        super(props);
        this.typeSupplier = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    /** Stand-in plumbing: the entity type this egg spawns. */
    public EntityType<? extends Mob> entityType() {
        return typeSupplier.get();
    }

    /** Stand-in plumbing: the egg's two colours, tint index 0 and 1. */
    public int color(int tintIndex) {
        return tintIndex == 0 ? backgroundColor : highlightColor;
    }
}
