// Stand-in for the host's RenderStateShard.
package net.minecraft.client.renderer;

import java.util.function.Supplier;

/** A named piece of render state; setting it up does nothing here. */
public abstract class RenderStateShard {
    /** BLOCK_SHEET_MIPPED */
    protected static final TextureStateShard f_110145_ = new TextureStateShard("block_sheet_mipped");
    /** TRANSLUCENT_TRANSPARENCY */
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency");
    /** NO_CULL */
    protected static final CullStateShard f_110110_ = new CullStateShard("no_cull");
    /** LIGHTMAP */
    protected static final LightmapStateShard f_110152_ = new LightmapStateShard("lightmap");
    /** OVERLAY */
    protected static final OverlayStateShard f_110154_ = new OverlayStateShard("overlay");

    protected final String name;
    /**
     * The setup and clear actions are kept but never run in this stub, while vanilla runs them
     * through setupRenderState and clearRenderState around drawing.
     */
    private final Runnable setupState;
    private final Runnable clearState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class ShaderStateShard extends RenderStateShard {
        /**
         * The shader supplier is ignored, while vanilla keeps it and makes it the active shader on
         * setup.
         */
        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            super("shader", () -> { }, () -> { });
        }
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class TextureStateShard extends EmptyTextureStateShard {
        public TextureStateShard(String name) {
            super(name);
        }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class LightmapStateShard extends RenderStateShard {
        public LightmapStateShard(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class OverlayStateShard extends RenderStateShard {
        public OverlayStateShard(String name) {
            super(name, () -> { }, () -> { });
        }
    }
}
