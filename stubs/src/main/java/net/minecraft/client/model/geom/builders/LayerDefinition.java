// Stand-in for the host's LayerDefinition.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) {
        this.mesh = mesh;
    }

    /** create(MeshDefinition, int, int) */
    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) {
        return new LayerDefinition(mesh);
    }

    /** Stand-in plumbing (vanilla bakeRoot): the baked root part. */
    public ModelPart bakeRoot() {
        return mesh.bake();
    }
}
