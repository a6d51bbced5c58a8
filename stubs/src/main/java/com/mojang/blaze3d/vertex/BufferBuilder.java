// Stand-in for the host's BufferBuilder.
package com.mojang.blaze3d.vertex;

/** Accepts a batch of vertices and drops it. */
public class BufferBuilder implements VertexConsumer {
    /** begin(VertexFormat.Mode, VertexFormat) */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
    }
}
