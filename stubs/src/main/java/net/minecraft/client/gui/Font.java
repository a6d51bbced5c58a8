// Stand-in for the host's Font.
package net.minecraft.client.gui;

/** A font whose glyphs are all 6 pixels wide and 9 high, as the default font's typical glyph. */
public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    /** Stand-in plumbing: the drawn width of a text. */
    public int width(String text) {
        return text == null ? 0 : text.length() * 6;
    }
}
