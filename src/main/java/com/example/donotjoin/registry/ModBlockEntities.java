/*
 * Registers four block entity types under the mod's namespace, each built from a block entity
 * constructor and a single block taken from ModBlocks. DoNotJoinMod attaches BLOCK_ENTITIES to the
 * mod bus, and only then do the suppliers run and the RegistryObject fields resolve.
 */
package com.example.donotjoin.registry;

import com.example.donotjoin.block.LaundryMachineBlockEntity;
import com.example.donotjoin.block.RedGasBlockEntity;
import com.example.donotjoin.block.VoidStaticBlockEntity;
import com.example.donotjoin.block.WatchingDepthBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, DoNotJoinMod.MODID);

    /**
     * ModBlocks.LAUNDRY_MACHINE.get() runs only inside the supplier, at registration time, after
     * the block registry has been filled.
     */
    public static final RegistryObject<BlockEntityType<LaundryMachineBlockEntity>> LAUNDRY_MACHINE =
            BLOCK_ENTITIES.register("laundry_machine", () ->
                    BlockEntityType.Builder.m_155273_(LaundryMachineBlockEntity::new, new Block[]{ModBlocks.LAUNDRY_MACHINE.get()})
                            .m_58966_(null)
            );

    /**
     * The string id becomes do_not_join:red_gas_block; block entities saved in worlds are keyed by
     * it, so renaming it orphans that saved data.
     */
    public static final RegistryObject<BlockEntityType<RedGasBlockEntity>> RED_GAS_BLOCK =
            BLOCK_ENTITIES.register("red_gas_block", () ->
                    BlockEntityType.Builder.m_155273_(RedGasBlockEntity::new, new Block[]{ModBlocks.RED_GAS_BLOCK.get()})
                            .m_58966_(null)
            );

    public static final RegistryObject<BlockEntityType<VoidStaticBlockEntity>> VOID_STATIC_BLOCK =
            BLOCK_ENTITIES.register("void_static_block", () ->
                    BlockEntityType.Builder.m_155273_(VoidStaticBlockEntity::new, new Block[]{ModBlocks.VOID_STATIC_BLOCK.get()})
                            .m_58966_(null)
            );

    public static final RegistryObject<BlockEntityType<WatchingDepthBlockEntity>> WATCHING_DEPTH_BLOCK =
            BLOCK_ENTITIES.register("watching_depth_block", () ->
                    BlockEntityType.Builder.m_155273_(WatchingDepthBlockEntity::new, new Block[]{ModBlocks.WATCHING_DEPTH_BLOCK.get()})
                            .m_58966_(null)
            );
}
