// Stand-in for the host's Component.
package net.minecraft.network.chat;

/** A chat text: plain text plus appended siblings; getString() gives the text a player reads. */
public interface Component {
    /** literal(String) */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent literal(String text) {
        return m_237113_(text);
    }

    /** empty() */
    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }

    /** The whole text with its siblings, styles dropped. */
    String getString();
}
