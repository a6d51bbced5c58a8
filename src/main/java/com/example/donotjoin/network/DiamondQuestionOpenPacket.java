/*
 * Carries no data: encode writes nothing and decode returns a new instance. handle queues work
 * that, only on the client, builds a fresh DiamondQuestionScreen on each arrival and passes it to
 * m_91152_ on the object from Minecraft.m_91087_(). The client class is touched only inside that
 * lambda.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.client.gui.DiamondQuestionScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// Opens the diamond questions in place of the broken diamond ore.
public class DiamondQuestionOpenPacket {
    public static void encode(DiamondQuestionOpenPacket pkt, FriendlyByteBuf buf) {}
    public static DiamondQuestionOpenPacket decode(FriendlyByteBuf buf) { return new DiamondQuestionOpenPacket(); }
    public static void handle(DiamondQuestionOpenPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> Minecraft.m_91087_().m_91152_(new DiamondQuestionScreen())));
        ctx.get().setPacketHandled(true);
    }
}
