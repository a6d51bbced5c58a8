// Stand-in for the host's VertexConsumer.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Accepts vertices and drops them: nothing is rendered. */
public interface VertexConsumer {
    /** vertex(Matrix4f, float, float, float) */
    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        return this;
    }

    /** uv(float, float) */
    default VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    /** color(int, int, int, int) */
    default VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    /** endVertex() */
    default void m_5752_() {
    }
}
