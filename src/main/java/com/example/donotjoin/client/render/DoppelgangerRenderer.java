package com.example.donotjoin.client.render;

import com.example.donotjoin.entity.DoppelgangerEntity;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws DoppelgangerEntity as the player it copied: their skin from the tab list, and their name
 * on its name tag. Before copyPlayer, or for a player the client does not know, it wears Steve.
 */
public class DoppelgangerRenderer extends LivingEntityRenderer<DoppelgangerEntity, PlayerModel<DoppelgangerEntity>> {
    private static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");

    public DoppelgangerRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(DoppelgangerEntity entity) {
        UUID copied = entity.getCopiedUUID();
        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        PlayerInfo info = copied == null || connection == null ? null : connection.m_104949_(copied);
        return info != null ? info.m_105337_() : DEFAULT_SKIN;
    }

    /**
     * Always true, like the entity's own m_20151_, so the copied name shows as a player's would.
     */
    @Override
    protected boolean m_6512_(DoppelgangerEntity entity) {
        return true;
    }
}
