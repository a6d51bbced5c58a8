// Stand-in for the host's GameRenderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import standin.Recorder;

/**
 * Keeps the post effect and what the last frame's viewport events computed (camera angles, field of
 * view, fog); nothing is drawn.
 */
public class GameRenderer {
    private static final ShaderInstance POSITION_TEX_COLOR =
            new ShaderInstance(new ResourceLocation("minecraft", "position_tex_color"), DefaultVertexFormat.f_85819_);

    private ResourceLocation postEffect;

    /** Stand-in plumbing: the last frame's camera angles, field of view and fog. */
    public float cameraYaw;
    public float cameraPitch;
    public float cameraRoll;
    public double fov;
    public float fogStart;
    public float fogEnd;
    public float fogRed;
    public float fogGreen;
    public float fogBlue;

    public GameRenderer() {
    }

    /** getPositionTexColorShader() */
    public static ShaderInstance m_172820_() {
        return POSITION_TEX_COLOR;
    }

    /** loadEffect(ResourceLocation); a post effect not found is recorded "(missing)". */
    public void m_109128_(ResourceLocation effect) {
        postEffect = effect;
        Recorder.record("overlay", "post effect " + effect + Minecraft.missing(effect) + " loaded");
    }

    /** shutdownEffect() */
    public void m_109086_() {
        if (postEffect != null) {
            Recorder.record("overlay", "post effect " + postEffect + " shut down");
        }
        postEffect = null;
    }

    /** Stand-in plumbing: the post effect now applied, or null. */
    public ResourceLocation currentEffect() {
        return postEffect;
    }
}
