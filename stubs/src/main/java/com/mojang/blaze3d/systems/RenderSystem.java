// Stand-in for the host's RenderSystem.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/** Keeps the render state the callers set; nothing is drawn. */
public final class RenderSystem {
    private static final float[] SHADER_COLOR = {1.0F, 1.0F, 1.0F, 1.0F};
    /** Per texture unit: the texture id (Integer) or texture location (ResourceLocation) set last. */
    private static final Object[] SHADER_TEXTURES = new Object[12];
    private static boolean blend;
    private static boolean depthTest = true;
    private static boolean depthMask = true;
    private static Supplier<ShaderInstance> shader;

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void depthMask(boolean flag) {
        depthMask = flag;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        SHADER_COLOR[0] = red;
        SHADER_COLOR[1] = green;
        SHADER_COLOR[2] = blue;
        SHADER_COLOR[3] = alpha;
    }

    public static float[] getShaderColor() {
        return SHADER_COLOR.clone();
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier;
    }

    public static void setShaderTexture(int unit, int textureId) {
        if (unit >= 0 && unit < SHADER_TEXTURES.length) {
            SHADER_TEXTURES[unit] = textureId;
        }
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        if (unit >= 0 && unit < SHADER_TEXTURES.length) {
            SHADER_TEXTURES[unit] = texture;
        }
    }

    /** Stand-in plumbing: what texture unit `unit` holds (an Integer id, a ResourceLocation, or null). */
    public static Object getShaderTextureOf(int unit) {
        return unit >= 0 && unit < SHADER_TEXTURES.length ? SHADER_TEXTURES[unit] : null;
    }

    /** Stand-in plumbing: whether depth writes are on (tests check the mod restores them). */
    public static boolean isDepthMaskEnabled() {
        return depthMask;
    }

    /** Stand-in plumbing: whether blending is on (tests check the mod restores it). */
    public static boolean isBlendEnabled() {
        return blend;
    }

    /** Stand-in plumbing: whether the depth test is on. */
    public static boolean isDepthTestEnabled() {
        return depthTest;
    }
}
