// Stand-in for the host's Boat.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

/** A boat: an entity the mod's monsters break. */
public class Boat extends Entity {
    /** The type all boats share. */
    public static final EntityType<Boat> BOAT_TYPE =
            EntityType.Builder.<Boat>m_20704_(Boat::new, MobCategory.MISC)
                    .m_20699_(1.375F, 0.5625F)
                    .m_20712_("minecraft:boat");

    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    public Boat(Level level, double x, double y, double z) {
        this(BOAT_TYPE, level);
        m_6034_(x, y, z);
    }
}
