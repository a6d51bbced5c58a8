/*
 * Renders Player79StalkEntity with the stock player model over the given root part, passing false
 * to PlayerModel.
 */
package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.Player79StalkEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;

public class Player79StalkModel extends PlayerModel<Player79StalkEntity> {
    public Player79StalkModel(ModelPart root) {
        super(root, false);
    }
}
