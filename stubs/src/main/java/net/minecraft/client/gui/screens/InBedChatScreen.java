// Stand-in for the host's InBedChatScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Stand-in plumbing: the screen shown while the local player sleeps; "Leave Bed" gets the player up. */
public class InBedChatScreen extends Screen {
    public InBedChatScreen() {
        super(Component.m_237113_("Chat screen"));
    }

    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237113_("Leave Bed"),
                button -> f_96541_.f_91074_.getServerPlayer().m_6145_(false, true))
                .m_252987_(f_96543_ / 2 - 100, f_96544_ - 40, 200, 20).m_253136_());
    }
}
