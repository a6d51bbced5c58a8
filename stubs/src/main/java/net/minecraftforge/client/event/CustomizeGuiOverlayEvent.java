// Stand-in for the host's CustomizeGuiOverlayEvent.
package net.minecraftforge.client.event;

import java.util.ArrayList;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

/** Posted while the HUD is drawn, so mods can change parts of it. */
public abstract class CustomizeGuiOverlayEvent extends Event {
    private final Window window;
    private final GuiGraphics guiGraphics;
    private final float partialTick;

    protected CustomizeGuiOverlayEvent(Window window, GuiGraphics guiGraphics, float partialTick) {
        this.window = window;
        this.guiGraphics = guiGraphics;
        this.partialTick = partialTick;
    }

    public Window getWindow() {
        return window;
    }

    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    public float getPartialTick() {
        return partialTick;
    }

    /** The F3 screen's text: the left column, one string per line, changeable before it is drawn. */
    public static class DebugText extends CustomizeGuiOverlayEvent {
        private final ArrayList<String> left;

        public DebugText(Window window, GuiGraphics guiGraphics, float partialTick, ArrayList<String> left,
                ArrayList<String> right) {
            super(window, guiGraphics, partialTick);
            this.left = left;
        }

        public ArrayList<String> getLeft() {
            return left;
        }
    }
}
