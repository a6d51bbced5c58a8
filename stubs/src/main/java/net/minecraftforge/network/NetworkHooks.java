// Stand-in for the host's NetworkHooks.
package net.minecraftforge.network;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class NetworkHooks {
    private static int containerCounter;

    private NetworkHooks() {
    }

    /**
     * Opens the provider's menu for the player on the server and, as the open-screen packet would, its screen on the
     * client. Client and server share one process here, so the client screen is given the server's menu.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        player.f_36096_ = menu;
        if (FMLEnvironment.dist == Dist.CLIENT) {
            MenuScreens.open(menu.m_6772_(), menu, player.m_150109_(), provider.m_5446_());
        }
    }
}
