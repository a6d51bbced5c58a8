/*
 * Renders Player79Entity with the stock player model over the given root part, passing false to
 * PlayerModel.
 */
package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.Player79Entity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;

public class Player79Model extends PlayerModel<Player79Entity> {
    public Player79Model(ModelPart root) {
        super(root, false);
    }
}
