// Stand-in for the host's ModelLayers.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    /** PLAYER */
    public static final ModelLayerLocation f_171162_ = new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "main");

    private ModelLayers() {
    }

    /** Stand-in plumbing (vanilla LayerDefinitions.createRoots): the vanilla layers the mod bakes. */
    public static Map<ModelLayerLocation, LayerDefinition> vanillaLayers() {
        Map<ModelLayerLocation, LayerDefinition> layers = new LinkedHashMap<>();
        // Holds only the player layer, while vanilla createRoots builds a definition for every
        // model layer.
        layers.put(f_171162_, LayerDefinition.m_171565_(PlayerModel.createPlayerMesh(CubeDeformation.f_171458_, false), 64, 64));
        return layers;
    }
}
