/*
 * Gives GhoulEntity the stock player model over the given root part, passing false to PlayerModel.
 */
package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.GhoulEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;

public class GhoulModel extends PlayerModel<GhoulEntity> {
    public GhoulModel(ModelPart root) {
        super(root, false);
    }
}
