// Stand-in for the host's MenuProvider.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

/** A menu maker with a title. */
public interface MenuProvider extends MenuConstructor {
    /** getDisplayName(). */
    Component m_5446_();
}
