/*
 * Declares the custom blocks of the do_not_join namespace as lazily built entries in one Forge
 * DeferredRegister. Each public field pairs a registry id with a supplier. The supplier runs only
 * when the register fires during block registration, so no Block object exists when this class
 * first loads. Entries take three forms: subclasses built by their own no-argument constructors,
 * plain Block or vanilla subclasses configured through a chained BlockBehaviour.Properties
 * builder, and DimensionPortalBlock instances that each receive a destination value. Callers reach
 * a block through its RegistryObject, which resolves only after registration has run.
 */
package com.example.donotjoin.registry;

import com.example.donotjoin.block.BloodlustBlock;
import com.example.donotjoin.block.CheckpointBlock;
import com.example.donotjoin.block.ComputerBlock;
import com.example.donotjoin.block.DimensionPortalBlock;
import com.example.donotjoin.block.FinishBlock;
import com.example.donotjoin.block.LaundryMachineBlock;
import com.example.donotjoin.block.OriginalPortalBlock;
import com.example.donotjoin.block.RedGasBlock;
import com.example.donotjoin.block.VoidStaticBlock;
import com.example.donotjoin.block.WatchingDepthBlock;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SandBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every entry field is typed RegistryObject<Block>, even where the supplier builds a subclass, so
 * code that needs a subclass method, such as one on DimensionPortalBlock, must cast the resolved
 * value.
 */
public class ModBlocks {
    /**
     * This must stay the first static field, because static initializers run in source order. A
     * register call placed above it would find BLOCKS still null and fail with a
     * NullPointerException when the class loads. Entries are registered only once this register is
     * attached to the mod event bus, and get() on any field below throws before then.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "do_not_join");

    /**
     * The constructor reference serves as a Supplier<Block>, so BloodlustBlock needs a no-argument
     * constructor, and the instance is built when the registry event calls the supplier. Ids such
     * as bloodlust must be lowercase and unique within this register, and DeferredRegister rejects
     * a duplicate name.
     */
    public static final RegistryObject<Block> BLOODLUST = BLOCKS.register("bloodlust",
        BloodlustBlock::new);

    public static final RegistryObject<Block> FINISH = BLOCKS.register("finish",
        FinishBlock::new);

    public static final RegistryObject<Block> CHECKPOINT = BLOCKS.register("checkpoint",
        CheckpointBlock::new);

    /**
     * Each chained call configures the same Properties builder before it reaches the Block
     * constructor. The lambda passed to m_60953_ ignores its state argument, so it returns 5 for
     * every state of this block.
     */
    public static final RegistryObject<Block> START = BLOCKS.register("start",
        () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50495_)
            .m_60978_(1.0F)
            .m_60918_(SoundType.f_56742_)
            .m_60953_(state -> 5)
        ));
    
    // Slab without collision or occlusion
    public static final RegistryObject<Block> SMOOTH_QUARTZ_NO_CLIP_SLAB = BLOCKS.register("smooth_quartz_no_clip_slab",
        () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50650_)
            .m_60910_()
            .m_60955_()));
    
    /**
     * This entry bases its builder on Blocks.f_152491_ instead of the block START uses. Its
     * m_60953_ lambda likewise ignores the state and returns 4.
     */
    public static final RegistryObject<Block> GEODE_SPAWN = BLOCKS.register("geode_spawn",
        () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152491_)
            .m_60978_(1.5F)
            .m_60953_(state -> 4)));
    
    /**
     * Unlike FINISH, this is a plain Block with no subclass, so nothing beyond its Properties
     * shapes its behaviour.
     */
    public static final RegistryObject<Block> FINISH_LINE = BLOCKS.register("finish_line",
        () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50542_)
            .m_60978_(1.0F)
            .m_60918_(SoundType.f_56742_)));
    
    /**
     * RedGasBlock, VoidStaticBlock and WatchingDepthBlock hold all of their own configuration;
     * this file only fixes their ids.
     */
    public static final RegistryObject<Block> RED_GAS_BLOCK = BLOCKS.register("red_gas_block",
        RedGasBlock::new);
    
    public static final RegistryObject<Block> VOID_STATIC_BLOCK = BLOCKS.register("void_static_block",
        VoidStaticBlock::new);
    
    public static final RegistryObject<Block> WATCHING_DEPTH_BLOCK = BLOCKS.register("watching_depth_block",
        WatchingDepthBlock::new);
    
    /**
     * FLESH_BLOCK, FLESH_ORGANS_BLOCK and FLESH_VEINS_BLOCK use identical chains (base
     * Blocks.f_50451_, value 0.8F), yet each is a separate Block with its own id. Editing one
     * chain leaves the other two unchanged.
     */
    public static final RegistryObject<Block> FLESH_BLOCK = BLOCKS.register("flesh_block",
        () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50451_)
            .m_60978_(0.8F)));
    
    public static final RegistryObject<Block> FLESH_ORGANS_BLOCK = BLOCKS.register("flesh_organs_block",
        () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50451_)
            .m_60978_(0.8F)));
    
    /**
     * FLESH_STEM differs from the other flesh blocks in both its base block and its m_60978_
     * value, which is 1.4F instead of 0.8F.
     */
    public static final RegistryObject<Block> FLESH_STEM = BLOCKS.register("flesh_stem",
        () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50695_)
            .m_60978_(1.4F)));
    
    public static final RegistryObject<Block> FLESH_VEINS_BLOCK = BLOCKS.register("flesh_veins_block",
        () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50451_)
            .m_60978_(0.8F)));
    
    // Hell Bridges Portal - to Hell Bridges dimension
    public static final RegistryObject<Block> HELL_BRIDGES_PORTAL = BLOCKS.register("hell_bridges_portal",
        () -> new DimensionPortalBlock(ModDimensions.HELL_BRIDGES));
    
    /**
     * LUXURY_BLOCK, SOFT_BLOCK and COMFORT_BLOCK start from the no-argument m_284310_ instead of
     * passing an existing block. All three share SoundType.f_56745_. They differ in map color, and
     * LUXURY_BLOCK alone passes two values (1.5f, 6.0f) to m_60913_ where the others pass one
     * value to m_60978_.
     */
    public static final RegistryObject<Block> LUXURY_BLOCK = BLOCKS.register("luxury_block",
        () -> new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283931_)
            .m_60913_(1.5f, 6.0f)
            .m_60918_(SoundType.f_56745_)));
    
    public static final RegistryObject<Block> SOFT_BLOCK = BLOCKS.register("soft_block",
        () -> new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283765_)
            .m_60978_(0.5f)
            .m_60918_(SoundType.f_56745_)));
    
    public static final RegistryObject<Block> COMFORT_BLOCK = BLOCKS.register("comfort_block",
        () -> new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283772_)
            .m_60978_(0.8f)
            .m_60918_(SoundType.f_56745_)));
    
    // Pink Sand - falling sand block with a pink dust color
    public static final RegistryObject<Block> PINK_SAND = BLOCKS.register("pink_sand",
        () -> new SandBlock(0xF28DB5, BlockBehaviour.Properties.m_60926_(Blocks.f_49992_)
            .m_284180_(MapColor.f_283765_)
            .m_60918_(SoundType.f_56746_)));
    
    /**
     * PORTAL_BLOCK is the one DimensionPortalBlock here whose destination is the vanilla
     * Level.f_46428_ rather than a ModDimensions field. As with the other portals, that value is
     * read only when the supplier runs during registration.
     */
    public static final RegistryObject<Block> PORTAL_BLOCK = BLOCKS.register("portal_block",
        () -> new DimensionPortalBlock(Level.f_46428_));
    
    // Entamaphobia Portal - to Entamaphobia dimension
    public static final RegistryObject<Block> ENTAMAPHOBIA_PORTAL = BLOCKS.register("entamaphobia_portal",
        () -> new DimensionPortalBlock(ModDimensions.ENTAMAPHOBIA));
    
    // Claustrophobia Portal - to Claustrophobia dimension
    public static final RegistryObject<Block> CLAUSTROPHOBIA_PORTAL = BLOCKS.register("claustrophobia_portal",
        () -> new DimensionPortalBlock(ModDimensions.CLAUSTROPHOBIA));
    
    // Christ House Portal - to Christ House dimension
    public static final RegistryObject<Block> CHRIST_HOUSE_PORTAL = BLOCKS.register("christ_house_portal",
        () -> new DimensionPortalBlock(ModDimensions.CHRIST_HOUSE));
    
    // Coral Depths Portal - to Coral Depths dimension
    public static final RegistryObject<Block> CORAL_DEPTHS_PORTAL = BLOCKS.register("coral_depths_portal",
        () -> new DimensionPortalBlock(ModDimensions.CORAL_DEPTHS));
    
    // Megalophobia Portal - to Megalophobia dimension
    public static final RegistryObject<Block> MEGALOPHOBIA_PORTAL = BLOCKS.register("megalophobia_portal",
        () -> new DimensionPortalBlock(ModDimensions.MEGALOPHOBIA));
    
    /**
     * SAND_CASTLE starts from Blocks.f_49992_, the same block PINK_SAND copies, but it is a plain
     * Block rather than a SandBlock, so SandBlock's falling behaviour does not apply to it.
     */
    public static final RegistryObject<Block> SAND_CASTLE = BLOCKS.register("sand_castle",
        () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_49992_)
            .m_60978_(0.4F)
            .m_60918_(SoundType.f_56746_)
            .m_60955_()));
    
    /**
     * BINARY_BLOCK, NULL_BLOCK and HELL_BLOCK share an identical chain. A change meant for all
     * three must be made in three places.
     */
    public static final RegistryObject<Block> BINARY_BLOCK = BLOCKS.register("binary_block",
        () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50752_)
            .m_60913_(-1.0F, 3600000.0F)  // Unbreakable by normal means
            .m_222994_()
            .m_60953_(state -> 1))); // Light level 1
    
    /**
     * OriginalPortalBlock, registered next, is a separate class from DimensionPortalBlock and
     * takes no destination argument here. Like ComputerBlock, it is built by its own no-argument
     * constructor.
     */
    public static final RegistryObject<Block> COMPUTER = BLOCKS.register("computer",
        ComputerBlock::new);
    
    public static final RegistryObject<Block> ORIGINAL_PORTAL = BLOCKS.register("original_portal",
        OriginalPortalBlock::new);
    
    // ===== Story Dimension Portals =====
    
    // City Portal - to City dimension
    public static final RegistryObject<Block> CITY_PORTAL = BLOCKS.register("city_portal",
        () -> new DimensionPortalBlock(ModDimensions.CITY));
    
    // The Copy Portal - to The Copy dimension
    public static final RegistryObject<Block> COPY_PORTAL = BLOCKS.register("copy_portal",
        () -> new DimensionPortalBlock(ModDimensions.THE_COPY));
    
    // Family House Portal - to Family House dimension
    public static final RegistryObject<Block> FAMILY_HOUSE_PORTAL = BLOCKS.register("family_house_portal",
        () -> new DimensionPortalBlock(ModDimensions.FAMILY_HOUSE));
    
    // Basement Portal - to Basement dimension
    public static final RegistryObject<Block> BASEMENT_PORTAL = BLOCKS.register("basement_portal",
        () -> new DimensionPortalBlock(ModDimensions.BASEMENT));
    
    // The Sewers Portal - to The Sewers dimension
    public static final RegistryObject<Block> SEWERS_PORTAL = BLOCKS.register("sewers_portal",
        () -> new DimensionPortalBlock(ModDimensions.THE_SEWERS));
    
    // Prison Portal - to The Prison dimension
    public static final RegistryObject<Block> PRISON_PORTAL = BLOCKS.register("prison_portal",
        () -> new DimensionPortalBlock(ModDimensions.PRISON));
    
    // Pumpkin Patch Portal - to Pumpkin Patch dimension
    public static final RegistryObject<Block> PUMPKIN_PATCH_PORTAL = BLOCKS.register("pumpkin_patch_portal",
        () -> new DimensionPortalBlock(ModDimensions.PUMPKIN_PATCH));
    
    // Former Grasslands Portal - to Former Grasslands dimension
    public static final RegistryObject<Block> FORMER_GRASSLANDS_PORTAL = BLOCKS.register("former_grasslands_portal",
        () -> new DimensionPortalBlock(ModDimensions.FORMER_GRASSLANDS));
    
    // The Facility Portal - to The Facility dimension
    public static final RegistryObject<Block> FACILITY_PORTAL = BLOCKS.register("facility_portal",
        () -> new DimensionPortalBlock(ModDimensions.FACILITY));
    
    // Party Palace Portal - to Party Palace dimension
    public static final RegistryObject<Block> PARTY_PALACE_PORTAL = BLOCKS.register("party_palace_portal",
        () -> new DimensionPortalBlock(ModDimensions.PARTY_PALACE));
    
    // The Shack Portal - to The Shack dimension
    public static final RegistryObject<Block> SHACK_PORTAL = BLOCKS.register("shack_portal",
        () -> new DimensionPortalBlock(ModDimensions.THE_SHACK));
    
    // Tolerance Portal - to Tolerance dimension
    public static final RegistryObject<Block> TOLERANCE_PORTAL = BLOCKS.register("tolerance_portal",
        () -> new DimensionPortalBlock(ModDimensions.TOLERANCE));
    
    // Turbulent Portal - to Turbulent dimension
    public static final RegistryObject<Block> TURBULENT_PORTAL = BLOCKS.register("turbulent_portal",
        () -> new DimensionPortalBlock(ModDimensions.TURBULENT));
    
    /**
     * This uses the same chain as BINARY_BLOCK and HELL_BLOCK; only the id differs.
     */
    public static final RegistryObject<Block> NULL_BLOCK = BLOCKS.register("null_block",
        () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50752_)
            .m_60913_(-1.0F, 3600000.0F)  // Unbreakable by normal means
            .m_222994_()
            .m_60953_(state -> 1)));
    
    // Server Block - 5 hardness
    public static final RegistryObject<Block> SERVER_BLOCK = BLOCKS.register("server_block",
        () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
            .m_60978_(5.0F)
            .m_60999_()));
    
    // Server Block 2 - 5 hardness
    public static final RegistryObject<Block> SERVER_BLOCK2 = BLOCKS.register("server_block2",
        () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
            .m_60978_(5.0F)
            .m_60999_()));
    
    /**
     * Any Properties for this block are set inside LaundryMachineBlock, not here.
     */
    public static final RegistryObject<Block> LAUNDRY_MACHINE = BLOCKS.register("laundry_machine",
        LaundryMachineBlock::new);
    
    public static final RegistryObject<Block> HELL_BLOCK = BLOCKS.register("hell_block",
        () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50752_)
            .m_60913_(-1.0F, 3600000.0F)  // Unbreakable by normal means
            .m_222994_()
            .m_60953_(state -> 1)));
    
    /**
     * WIRES bases its builder on Blocks.f_50351_ and adds m_60955_, the same call used by
     * SMOOTH_QUARTZ_NO_CLIP_SLAB and SAND_CASTLE. Its m_60978_ value of 0.2F is the lowest in this
     * file.
     */
    public static final RegistryObject<Block> WIRES = BLOCKS.register("wires",
        () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50351_)
            .m_60955_()
            .m_60978_(0.2F)));
}
