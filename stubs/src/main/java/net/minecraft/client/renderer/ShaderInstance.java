// Stand-in for the host's ShaderInstance.
package net.minecraft.client.renderer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/** A named shader program, its files looked up; nothing is compiled. */
public class ShaderInstance {
    private final ResourceLocation name;

    /**
     * Reads shaders/core/<name>.json and the vertex and fragment programs it names through the provider; a missing
     * one throws, as the game's shader reload then fails.
     */
    public ShaderInstance(ResourceProvider resourceProvider, ResourceLocation name, VertexFormat format) throws IOException {
        this(name, format);
        JsonObject json;
        try (Reader in = new InputStreamReader(open(resourceProvider, name, ".json"), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(in).getAsJsonObject();
        }
        open(resourceProvider, new ResourceLocation(json.get("vertex").getAsString()), ".vsh").close();
        open(resourceProvider, new ResourceLocation(json.get("fragment").getAsString()), ".fsh").close();
    }

    ShaderInstance(ResourceLocation name, VertexFormat format) {
        this.name = name;
    }

    /** Opens shaders/core/<path><extension> in the name's namespace; throws when it is not there. */
    private static InputStream open(ResourceProvider resourceProvider, ResourceLocation name, String extension) throws IOException {
        ResourceLocation location = new ResourceLocation(name.m_135827_(), "shaders/core/" + name.m_135815_() + extension);
        return resourceProvider.open(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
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
