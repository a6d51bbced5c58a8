// Stand-in for the host's ShaderInstance.
package net.minecraft.client.renderer;

import java.io.IOException;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/** A named shader program; nothing is compiled. */
public class ShaderInstance {
    private final ResourceLocation name;

    public ShaderInstance(ResourceProvider resourceProvider, ResourceLocation name, VertexFormat format) throws IOException {
        this(name, format);
    }

    ShaderInstance(ResourceLocation name, VertexFormat format) {
        this.name = name;
    }

    /** Stand-in plumbing: the shader's name. */
    public ResourceLocation getName() {
        return name;
    }

    @Override
    public String toString() {
        return "ShaderInstance[" + name + "]";
    }
}
