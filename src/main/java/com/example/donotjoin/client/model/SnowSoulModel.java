/*
 * Gives SnowSoulEntity a humanoid model whose mesh is built by HumanoidModel.m_170681_ with
 * CubeDeformation.f_171458_ and an offset of 0.0F, then wrapped as a LayerDefinition laid out for
 * a 128x128 texture. LAYER_LOCATION names that layer do_not_join:snow_soul with the "main" part,
 * and the constructor takes the root part built from it.
 */
package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.SnowSoulEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

public class SnowSoulModel extends HumanoidModel<SnowSoulEntity> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("do_not_join", "snow_soul"), "main");

    public SnowSoulModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }
}
