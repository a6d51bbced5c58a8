// Stand-in for the host's StructureTemplateManager.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

/** Templates by id, read once from data/<namespace>/structures/<path>.nbt on the classpath. */
public class StructureTemplateManager {
    private final Map<String, Optional<StructureTemplate>> cache = new HashMap<>();

    /** get: the template, or empty when no such file exists. */
    public synchronized Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        return cache.computeIfAbsent(id.toString(), key -> load(id));
    }

    private static Optional<StructureTemplate> load(ResourceLocation id) {
        String text = id.toString();
        int colon = text.indexOf(':');
        // Only the classpath is searched here; the game also checks the world's generated
        // structures folder and the loaded data packs.
        String path = "data/" + text.substring(0, colon) + "/structures/" + text.substring(colon + 1) + ".nbt";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = StructureTemplateManager.class.getClassLoader();
        }
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) {
                return Optional.empty();
            }
            StructureTemplate template = new StructureTemplate();
            template.id = text;
            template.load(NbtIo.readCompressed(in));
            return Optional.of(template);
        } catch (IOException | RuntimeException e) {
            System.err.println("[standin] could not read structure " + path + ": " + e);
            return Optional.empty();
        }
    }
}
