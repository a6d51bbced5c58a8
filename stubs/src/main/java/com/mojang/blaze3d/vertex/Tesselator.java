// Stand-in for the host's Tesselator.
package com.mojang.blaze3d.vertex;

/** Hands out one BufferBuilder; end() records the draw (with the texture bound to unit 0) and drops what was built. */
public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();

    /** getInstance() */
    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    /** getBuilder() */
    public BufferBuilder m_85915_() {
        return builder;
    }

    /** end() */
    public void m_85914_() {
        standin.Recorder.record("overlay", "vertices drawn with texture " + com.mojang.blaze3d.systems.RenderSystem.getShaderTextureOf(0));
    }
}
