/*
 * Defines three quad render types, each drawn with its own custom shader, plus the two event
 * handlers that load those shaders and register three named render types. Each shader shard holds
 * a lambda that reads a static field. registerShader fills those fields when its callbacks run, so
 * until then the lambdas yield null. Extending RenderType gives access to its protected static
 * factory and state constants; the private constructor is not called anywhere here.
 * registerNamedRenderType only maps names to vanilla render types and does not use the constants
 * above.
 */
package com.example.donotjoin.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterNamedRenderTypesEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;

public final class RedGasRenderTypes extends RenderType {
    private static ShaderInstance redGasShader;
    /**
     * The lambda reads the field each time the shard is used, not once at class load, so it picks
     * up whatever instance registerShader's callback stored last.
     */
    private static final RenderStateShard.ShaderStateShard RED_GAS_SHADER = new RenderStateShard.ShaderStateShard(() -> redGasShader);

    private static ShaderInstance voidStaticShader;
    private static ShaderInstance watchingDepthShader;
    private static final RenderStateShard.ShaderStateShard VOID_STATIC_SHADER = new RenderStateShard.ShaderStateShard(() -> voidStaticShader);
    private static final RenderStateShard.ShaderStateShard WATCHING_DEPTH_SHADER = new RenderStateShard.ShaderStateShard(() -> watchingDepthShader);

    /**
     * VOID_STATIC, WATCHING_DEPTH and RED_GAS are built with identical arguments and differ only
     * in name and shader shard; the buffer size 2097152 is 2^21.
     */
    public static final RenderType VOID_STATIC = m_173215_(
            "do_not_join:void_static",
            DefaultVertexFormat.f_85811_,
            VertexFormat.Mode.QUADS,
            2097152,
            true,
            true,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(VOID_STATIC_SHADER)
                    .m_173290_(f_110145_)
                    .m_110685_(f_110139_)
                    .m_110661_(f_110110_)
                    .m_110671_(f_110152_)
                    .m_110677_(f_110154_)
                    .m_110691_(true));

    public static final RenderType WATCHING_DEPTH = m_173215_(
            "do_not_join:watching_depth",
            DefaultVertexFormat.f_85811_,
            VertexFormat.Mode.QUADS,
            2097152,
            true,
            true,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(WATCHING_DEPTH_SHADER)
                    .m_173290_(f_110145_)
                    .m_110685_(f_110139_)
                    .m_110661_(f_110110_)
                    .m_110671_(f_110152_)
                    .m_110677_(f_110154_)
                    .m_110691_(true));

    public static final RenderType RED_GAS = m_173215_(
            "do_not_join:red_gas",
            DefaultVertexFormat.f_85811_,
            VertexFormat.Mode.QUADS,
            2097152,
            true,
            true,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(RED_GAS_SHADER)
                    .m_173290_(f_110145_)
                    .m_110685_(f_110139_)
                    .m_110661_(f_110110_)
                    .m_110671_(f_110152_)
                    .m_110677_(f_110154_)
                    .m_110691_(true));

    /**
     * Only mirrors the superclass constructor; the three constants come from the inherited factory
     * instead.
     */
    private RedGasRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setup, clear);
    }

    /**
     * Each ShaderInstance is read from the do_not_join namespace with the event's resource
     * provider before its callback stores it. An IOException leaves the method at once, so the
     * shaders after the failing one are not registered: if void_static fails to load,
     * watching_depth is never attempted and its field stays null.
     */
    public static void registerShader(RegisterShadersEvent event) throws IOException {
        event.registerShader(new ShaderInstance(event.getResourceProvider(), new ResourceLocation("do_not_join", "red_gas"), DefaultVertexFormat.f_85811_),
                shader -> redGasShader = shader);
        event.registerShader(new ShaderInstance(event.getResourceProvider(), new ResourceLocation("do_not_join", "void_static"), DefaultVertexFormat.f_85811_),
                shader -> voidStaticShader = shader);
        event.registerShader(new ShaderInstance(event.getResourceProvider(), new ResourceLocation("do_not_join", "watching_depth"), DefaultVertexFormat.f_85811_),
                shader -> watchingDepthShader = shader);
    }

    public static void registerNamedRenderType(RegisterNamedRenderTypesEvent event) {
        // Each name is paired with the same two vanilla render types, not with the shader-backed
        // constants declared above.
        event.register("red_gas", RenderType.m_110466_(), RenderType.m_110473_(TextureAtlas.f_118259_));
        event.register("void_static", RenderType.m_110466_(), RenderType.m_110473_(TextureAtlas.f_118259_));
        event.register("watching_depth", RenderType.m_110466_(), RenderType.m_110473_(TextureAtlas.f_118259_));
    }
}
