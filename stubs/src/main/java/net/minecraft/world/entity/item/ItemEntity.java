// Stand-in for the host's ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A dropped item lying in the level (it despawns after 5 minutes). */
public class ItemEntity extends Entity {
    /** The type all dropped items share. */
    public static final EntityType<ItemEntity> ITEM_TYPE =
            EntityType.Builder.<ItemEntity>m_20704_((type, level) -> new ItemEntity(type, level), MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F)
                    .m_20712_("minecraft:item");

    private ItemStack item = ItemStack.EMPTY;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(ITEM_TYPE, level);
        m_6034_(x, y, z);
        this.item = item;
    }

    public ItemStack m_32055_() {
        return item;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_("Item[" + item + "]");
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // This uses the entity's tick count, while the game counts a separate age field for
        // despawning.
        if (f_19797_ >= 6000) {
            m_146870_();
        }
    }
}
