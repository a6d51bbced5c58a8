// Stand-in for the host's Item.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** An item kind. */
public class Item implements ItemLike {
    private String id;

    public Item(Properties properties) {
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    /** Stand-in plumbing for the vanilla table in Items: names the item. */
    Item named(String name) {
        this.id = name;
        return this;
    }

    /** Stand-in plumbing: "namespace:path" of the item (vanilla names, else the Forge registry name). */
    public String id() {
        if (this.id == null) {
            ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
            if (key != null) this.id = key.toString();
        }
        return this.id != null ? this.id : getClass().getSimpleName();
    }

    /** Stand-in plumbing: the item with the given id (vanilla table first, then the Forge registry), or null. */
    public static Item byId(String id) {
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        if (rl == null) return null;
        Item vanilla = Items.byId(rl.toString());
        return vanilla != null ? vanilla : ForgeRegistries.ITEMS.getValue(rl);
    }

    /** Stand-in plumbing (vanilla useOn): the player uses this stack on the face of a block; nothing by default. */
    public net.minecraft.world.InteractionResult useOnBlock(net.minecraft.world.entity.player.Player player,
            net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction face,
            ItemStack stack) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    @Override
    public String toString() {
        String s = id();
        int i = s.indexOf(':');
        return i >= 0 ? s.substring(i + 1) : s;
    }

    /** The settings an item is made with. */
    public static class Properties {
        public Properties() {
        }
    }
}
