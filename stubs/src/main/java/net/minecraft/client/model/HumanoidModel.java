// Stand-in for the host's HumanoidModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

/** The humanoid model: its root must hold head, hat, body, both arms and both legs, as vanilla. */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    private static final String[] PARTS = {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"};
    protected final ModelPart root;

    public HumanoidModel(ModelPart root) {
        this.root = root;
        for (String part : PARTS) {
            root.m_171324_(part);
        }
    }

    /** createMesh(CubeDeformation, float yOffset) */
    public static MeshDefinition m_170681_(CubeDeformation deformation, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        for (String part : PARTS) {
            mesh.addPart(part);
        }
        return mesh;
    }
}
