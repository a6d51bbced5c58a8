// Stand-in for the host's BlockTags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** The block tags the mod names; a block answers membership through its own tag set (see Blocks). */
public final class BlockTags {
    public static final TagKey<Block> f_13106_ = create("logs");
    public static final TagKey<Block> f_13035_ = create("leaves");
    public static final TagKey<Block> LEAVES = f_13035_;

    private BlockTags() {
    }

    private static TagKey<Block> create(String path) {
        return new TagKey<>("minecraft:block", new ResourceLocation("minecraft", path));
    }
}
