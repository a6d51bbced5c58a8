// Stand-in for the host's PlayerModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

/** The player model: the humanoid parts plus sleeves, pants, jacket, ear and cloak, as vanilla. */
public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    private static final String[] PARTS = {"ear", "cloak", "left_sleeve", "right_sleeve", "left_pants", "right_pants", "jacket"};

    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        for (String part : PARTS) {
            root.m_171324_(part);
        }
    }

    /** Stand-in plumbing (vanilla createMesh(CubeDeformation, boolean)): the player mesh. */
    public static MeshDefinition createPlayerMesh(CubeDeformation deformation, boolean slim) {
        MeshDefinition mesh = HumanoidModel.m_170681_(deformation, 0.0F);
        for (String part : PARTS) {
            mesh.addPart(part);
        }
        return mesh;
    }
}
