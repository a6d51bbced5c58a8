/*
 * Opens the computer menu when the block is used. The client answers the use at once, and the
 * server does the work. On the server, a SimpleMenuProvider whose factory builds a ComputerMenu
 * from the window id and inventory is handed to NetworkHooks.openScreen, together with the block
 * position.
 */
package com.example.donotjoin.block;

import com.example.donotjoin.menu.ComputerMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * Using this block opens the computer menu, which the client shows as ComputerScreen.
 */
public class ComputerBlock extends Block {
    public ComputerBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                .m_60978_(3.0F)
                .m_60955_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client only reports success; the menu is opened by the server.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            // The position travels with the open-screen message. The factory's third argument, the
            // player, is not used.
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (id, inventory, p) -> new ComputerMenu(id, inventory), Component.m_237113_("Computer")), pos);
            // CONSUME ends the use here once the menu has been requested.
            return InteractionResult.CONSUME;
        }
        // Reached only when a non-client level reports a player that is not a ServerPlayer, so no
        // menu can be sent.
        return InteractionResult.PASS;
    }
}
