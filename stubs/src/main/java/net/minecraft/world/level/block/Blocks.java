// Stand-in for the host's Blocks.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla blocks the mod names (by SRG field, plus the few Mojang names HorrorEventHandler uses).
 * Names marked "(guessed)" are the stand-in's best reading of an SRG field the mod uses without context.
 */
public final class Blocks {
    private static final Map<String, Block> BY_NAME = new HashMap<>();

    /**
     * Vanilla gives air, torches, fire, chests, cactus, magma, snow, stairs and walls their own
     * block classes; here they are plain Block, so behaviour such as fire spread or magma damage
     * is absent.
     */
    public static final Block f_50016_ = reg("air", new Block(props(0).air()));
    public static final Block f_50069_ = reg("stone", new Block(props(1.5F)));
    public static final Block f_50440_ = reg("grass_block", new Block(props(0.6F)));
    public static final Block f_50493_ = reg("dirt", new Block(props(0.5F)));
    public static final Block f_50652_ = reg("cobblestone", new Block(props(2.0F)));
    public static final Block f_50705_ = reg("oak_planks", new Block(props(2.0F).m_60918_(SoundType.f_56736_)));
    public static final Block f_50752_ = reg("bedrock", new Block(props(-1.0F).m_60913_(-1.0F, 3600000.0F)));
    /**
     * Vanilla water and lava are LiquidBlock with a level state; here a plain Block only reports
     * its fluid's default state.
     */
    public static final Block f_49990_ = liquid("water", Fluids.WATER);
    public static final Block f_49991_ = liquid("lava", Fluids.LAVA);
    public static final Block f_49992_ = reg("sand", new SandBlock(0xDBD3A0, props(0.5F).m_60918_(SoundType.f_56746_)));
    public static final Block f_49994_ = reg("gravel", new Block(props(0.6F)));
    public static final Block f_50000_ = reg("spruce_log", new RotatedPillarBlock(props(2.0F).m_60918_(SoundType.f_56736_)))
            .tag(BlockTags.f_13106_);
    public static final Block f_50051_ = reg("spruce_leaves", new LeavesBlock(props(0.2F).m_60955_()));
    public static final Block f_50058_ = reg("glass", new Block(props(0.3F).m_60918_(SoundType.f_56744_).m_60955_()));
    public static final Block f_50075_ = reg("iron_block", new Block(props(5.0F).m_60999_()));
    public static final Block f_50081_ = reg("torch", new Block(props(0).m_60910_().m_60953_(s -> 14)));
    public static final Block f_50083_ = reg("fire", new Block(props(0).m_60910_().m_60953_(s -> 15)));
    public static final Block f_50084_ = reg("soul_fire", new Block(props(0).m_60910_().m_60953_(s -> 10)));
    public static final Block f_50087_ = reg("chest", new Block(props(2.5F).m_60918_(SoundType.f_56736_)));
    public static final Block f_50089_ = reg("diamond_ore", new Block(props(3.0F).m_60999_()));
    public static final Block f_50095_ = reg("oak_sign", new StandingSignBlock(props(1.0F).m_60910_().m_60918_(SoundType.f_56736_)));
    public static final Block f_50099_ = reg("lime_wool", new Block(props(0.8F).m_60918_(SoundType.f_56745_)));
    public static final Block f_50125_ = reg("snow", new Block(props(0.1F).m_60910_()));
    public static final Block f_50127_ = reg("snow_block", new Block(props(0.2F)));
    public static final Block f_50128_ = reg("cactus", new Block(props(0.4F)));
    public static final Block f_50134_ = reg("netherrack", new Block(props(0.4F)));
    public static final Block f_50450_ = reg("magma_block", new Block(props(0.5F).m_60953_(s -> 3)));
    public static final Block f_50451_ = reg("nether_wart_block", new Block(props(1.0F)));
    public static final Block f_50453_ = reg("bone_block", new RotatedPillarBlock(props(2.0F)));
    public static final Block f_50310_ = reg("skeleton_skull", new SkullBlock(props(1.0F)));
    public static final Block f_50695_ = reg("crimson_stem", new RotatedPillarBlock(props(2.0F).m_60918_(SoundType.f_56736_)))
            .tag(BlockTags.f_13106_);
    public static final Block f_50712_ = reg("chiseled_nether_bricks", new Block(props(2.0F)));
    public static final Block f_152550_ = reg("deepslate", new RotatedPillarBlock(props(3.0F)));
    public static final Block f_152474_ = reg("deepslate_diamond_ore", new Block(props(4.5F).m_60999_()));
    public static final Block f_152499_ = reg("powder_snow", new Block(props(0.25F).m_60910_()));
    public static final Block f_152491_ = reg("budding_amethyst", new Block(props(1.5F))); // (guessed)
    public static final Block f_50495_ = reg("lodestone", new Block(props(3.5F))); // (guessed)
    public static final Block f_50542_ = reg("white_concrete", new Block(props(1.8F))); // (guessed)
    public static final Block f_50650_ = reg("smooth_quartz", new Block(props(2.0F))); // (guessed)
    public static final Block f_50351_ = reg("redstone_block", new Block(props(5.0F))); // (guessed)
    public static final Block f_50224_ = reg("cobblestone_stairs", new Block(props(2.0F))); // (guessed)
    public static final Block f_50274_ = reg("cobblestone_wall", new Block(props(2.0F))); // (guessed)
    public static final Block f_50409_ = reg("cobblestone_slab", new SlabBlock(props(2.0F))); // (guessed)
    public static final Block f_50411_ = reg("stone_brick_slab", new SlabBlock(props(2.0F))); // (guessed)
    public static final Block f_50618_ = reg("mossy_cobblestone_wall", new Block(props(2.0F))); // (guessed)
    /**
     * Vanilla's campfire glows 15 only while lit; this one always glows 15 and has no lit state.
     */
    public static final Block CAMPFIRE = reg("campfire", new Block(props(2.0F).m_60955_().m_60953_(s -> 15)));

    public static final Block GRASS_BLOCK = f_50440_;
    public static final Block WATER = f_49990_;
    public static final Block LAVA = f_49991_;
    public static final Block MAGMA_BLOCK = f_50450_;

    private Blocks() {
    }

    private static BlockBehaviour.Properties props(float strength) {
        return BlockBehaviour.Properties.m_284310_().m_60978_(strength);
    }

    private static Block reg(String path, Block block) {
        return reg(path, block, Fluids.EMPTY);
    }

    private static Block reg(String path, Block block, Fluid fluid) {
        String name = "minecraft:" + path;
        block.named(name, fluid);
        BY_NAME.put(name, block);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", path), block);
        return block;
    }

    private static Block liquid(String path, Fluid fluid) {
        return reg(path, new Block(props(100.0F).m_60910_()), fluid);
    }

    /** Stand-in plumbing: a vanilla block of this table by its "minecraft:path" name, or null. */
    public static synchronized Block byName(String name) {
        String key = name.contains(":") ? name : "minecraft:" + name;
        // Vanilla keeps cave_air and void_air as blocks of their own; here both fold into plain
        // air.
        if (key.equals("minecraft:cave_air") || key.equals("minecraft:void_air")) {
            return f_50016_;
        }
        return BY_NAME.get(key);
    }

    /**
     * Stand-in plumbing: a plain solid block standing for a vanilla block outside this table (a structure template
     * may name any block); one instance per name.
     */
    public static synchronized Block placeholder(String name) {
        Block block = BY_NAME.get(name);
        if (block == null) {
            // Vanilla has a distinct block per name; any name missing here becomes a plain solid
            // Block of strength 1.0.
            block = new Block(props(1.0F));
            block.named(name, Fluids.EMPTY);
            BY_NAME.put(name, block);
        }
        return block;
    }
}
