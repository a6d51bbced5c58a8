/*
 * Renders TheOneThatWaitsEntity with the stock player model over the given root part, passing
 * false to PlayerModel.
 */
package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.TheOneThatWaitsEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;

public class TheOneThatWaitsModel extends PlayerModel<TheOneThatWaitsEntity> {
    public TheOneThatWaitsModel(ModelPart root) {
        super(root, false);
    }
}
