// Stand-in for the host's RenderType.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;

/** A named render type. */
public abstract class RenderType extends RenderStateShard {
    private static final RenderType TRANSLUCENT = new CompositeRenderType("translucent", DefaultVertexFormat.f_85811_,
            VertexFormat.Mode.QUADS, 2097152, true, true, CompositeState.m_110628_().m_110691_(true));
    private static final RenderType CUTOUT = new CompositeRenderType("cutout", DefaultVertexFormat.f_85811_,
            VertexFormat.Mode.QUADS, 131072, true, false, CompositeState.m_110628_().m_110691_(true));
    private static final Map<ResourceLocation, RenderType> ENTITY_TRANSLUCENT = new ConcurrentHashMap<>();

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
            boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        // Format, mode, buffer size and both flags are dropped here, while vanilla keeps them to
        // size and sort the buffer.
        super(name, setupState, clearState);
    }

    /** create(String, VertexFormat, Mode, int, boolean, boolean, CompositeState) */
    protected static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    /** translucent() */
    public static RenderType m_110466_() {
        return TRANSLUCENT;
    }

    /** cutout() */
    public static RenderType m_110457_() {
        return CUTOUT;
    }

    /** entityTranslucent(ResourceLocation) */
    public static RenderType m_110473_(ResourceLocation texture) {
        return ENTITY_TRANSLUCENT.computeIfAbsent(texture, t -> new CompositeRenderType("entity_translucent(" + t + ")",
                DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS, 256, true, true, CompositeState.m_110628_().m_110691_(true)));
    }

    static final class CompositeRenderType extends RenderType {
        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                boolean sortOnUpload, CompositeState state) {
            // The composite state is ignored, and setup and clear do nothing, while vanilla sets
            // up and clears each shard of the state.
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> { }, () -> { });
        }
    }

    public static final class CompositeState {
        CompositeState() {
        }

        /** builder() */
        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static final class CompositeStateBuilder {
            CompositeStateBuilder() {
            }

            /** setShaderState */
            public CompositeStateBuilder m_173292_(RenderStateShard.ShaderStateShard shard) {
                // Each setter ignores its shard and returns the builder unchanged, so every built
                // state is the same here, while vanilla stores the shard.
                return this;
            }

            /** setTextureState */
            public CompositeStateBuilder m_173290_(RenderStateShard.EmptyTextureStateShard shard) {
                return this;
            }

            /** setTransparencyState */
            public CompositeStateBuilder m_110685_(RenderStateShard.TransparencyStateShard shard) {
                return this;
            }

            /** setCullState */
            public CompositeStateBuilder m_110661_(RenderStateShard.CullStateShard shard) {
                return this;
            }

            /** setLightmapState */
            public CompositeStateBuilder m_110671_(RenderStateShard.LightmapStateShard shard) {
                return this;
            }

            /** setOverlayState */
            public CompositeStateBuilder m_110677_(RenderStateShard.OverlayStateShard shard) {
                return this;
            }

            /** createCompositeState(boolean outline) */
            public CompositeState m_110691_(boolean outline) {
                // The outline flag is ignored, while vanilla uses it to pick the state's outline
                // property.
                return new CompositeState();
            }
        }
    }
}
