// Stand-in for the host's MeshDefinition.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

/** A model mesh: a tree of named parts (their cubes are not kept). */
public class MeshDefinition {
    private final Map<String, MeshDefinition> children = new LinkedHashMap<>();

    public MeshDefinition() {
    }

    /** Stand-in plumbing (vanilla getRoot().addOrReplaceChild): adds a named child part and returns it. */
    public MeshDefinition addPart(String name) {
        MeshDefinition part = new MeshDefinition();
        children.put(name, part);
        return part;
    }

    ModelPart bake() {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        children.forEach((name, child) -> parts.put(name, child.bake()));
        return new ModelPart(parts);
    }
}
