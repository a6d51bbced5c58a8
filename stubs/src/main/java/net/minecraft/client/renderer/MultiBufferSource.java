// Stand-in for the host's MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** Stand-in plumbing: a source whose buffers drop every vertex. */
    MultiBufferSource DISCARDING = renderType -> new VertexConsumer() { };

    /** getBuffer(RenderType) */
    VertexConsumer m_6299_(RenderType renderType);
}
