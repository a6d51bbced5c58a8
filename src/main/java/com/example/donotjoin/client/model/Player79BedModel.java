package com.example.donotjoin.client.model;

import com.example.donotjoin.entity.Player79BedEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * Uses the vanilla player mesh. false selects wide arms, not slim ones.
 */
public class Player79BedModel extends PlayerModel<Player79BedEntity> {
    public Player79BedModel(ModelPart root) {
        super(root, false);
    }
}
