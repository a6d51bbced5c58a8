// Stand-in for the host's Items.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** The vanilla items the mod names. */
public final class Items {
    /**
     * Only four items exist here, kept in this map instead of Minecraft's item registry.
     */
    private static final Map<String, Item> BY_ID = new HashMap<>();

    /** TORCH. */
    public static final Item f_42000_ = item("torch");
    /** IRON_PICKAXE. */
    public static final Item f_42385_ = item("iron_pickaxe");
    /** DIAMOND. */
    public static final Item f_42415_ = item("diamond");
    /** OAK_BOAT. */
    public static final Item f_42453_ = item("oak_boat");

    private Items() {
    }

    private static Item item(String name) {
        Item item = new Item(new Item.Properties()).named("minecraft:" + name);
        BY_ID.put("minecraft:" + name, item);
        return item;
    }

    static Item byId(String id) {
        return BY_ID.get(id);
    }
}
