/*
 * Carries a password string from client to server. On the server thread, handle checks it and, on
 * a match, announces access and schedules teleportToBinary 60 ticks later. teleportToBinary
 * searches the binary dimension for a two-block air gap at y 2 on a ring around (16, 2, 16),
 * teleports the player there, and plays a sound and a particle burst.
 */
package com.example.donotjoin.network;

import com.example.donotjoin.registry.ModDimensions;
import com.example.donotjoin.registry.ModParticles;
import com.example.donotjoin.registry.ModSounds;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

public class ComputerPasswordPacket {
    private final String password;

    public ComputerPasswordPacket(String password) { this.password = password; }

    public ComputerPasswordPacket(FriendlyByteBuf buf) {
        // Reads at most 64 characters; encode writes with the buffer's default limit.
        this.password = buf.readUtf(64);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeUtf(this.password);
    }

    public static void teleportToBinary(ServerPlayer player) {
        ServerLevel binary = player.getServer().getLevel(ModDimensions.BINARY);
        if (binary != null) {
            // Pick a random open spot in a ring around the portal
            final BlockPos origin = new BlockPos(16, 2, 16);
            // Radius is 96 + nextInt(160), so candidates lie 96..255 blocks from the origin; for
            // example, angle 0 with radius 100 gives (116, 2, 16).
            final int minRadius = 6 * 16;
            final int radiusSpread = 10 * 16;
            BlockPos spawnPos = null;
            for (int attempt = 0; attempt < 500; attempt++) {
                double angle = binary.random.nextDouble() * Math.PI * 2d;
                int radius = minRadius + binary.random.nextInt(radiusSpread);
                int x = origin.getX() + (int) (Math.cos(angle) * radius);
                int z = origin.getZ() + (int) (Math.sin(angle) * radius);
                BlockPos candidate = new BlockPos(x, 2, z);
                // Air at y 2 and y 3 leaves room for a standing player.
                if (binary.getBlockState(candidate).isAir() && binary.getBlockState(candidate.above()).isAir()) {
                    spawnPos = candidate;
                    break;
                }
            }
            // After 500 misses the player goes to the fixed (144, 2, 16), which is used without an
            // air check.
            if (spawnPos == null) {
                spawnPos = new BlockPos(144, 2, 16);
            }
            // Adding 0.5 centers the player on the block; the current yaw and pitch carry over.
            player.teleportTo(binary, spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5, player.getYRot(), player.getXRot());
            // playNotifySound plays only to this player.
            player.playNotifySound(ModSounds.PIXEL_START.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            // 150 particles start one block above the feet, spread 1.5, 1.0 and 1.5 blocks, with
            // speed 0.02.
            binary.sendParticles(ModParticles.BINARY.get(), spawnPos.getX() + 0.5, spawnPos.getY() + 1, spawnPos.getZ() + 0.5, 150, 1.5D, 1.0D, 1.5D, 0.02D);
        } else {
            player.displayClientMessage(Component.literal("ERROR: Binary Dimension not found.").withStyle(ChatFormatting.RED), false);
        }
    }

    /**
     * Network handlers run off the main thread, so the work is enqueued onto the server thread;
     * the packet is marked handled as soon as the work is queued, before it runs.
     */
    public static void handle(ComputerPasswordPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null)
                return;

            // The comparison ignores case; any other text gets a red denial.
            if (msg.password.equalsIgnoreCase("portal")) {
                player.displayClientMessage(Component.literal("ACCESS GRANTED").withStyle(ChatFormatting.GREEN), false);
                // Delay teleport by 3 seconds (60 ticks)
                player.server.tell(new TickTask(player.server.getTickCount() + 60, () -> {
                    teleportToBinary(player);
                }));
            } else {
                player.displayClientMessage(Component.literal("ACCESS DENIED").withStyle(ChatFormatting.RED), false);
            }
        });
        context.setPacketHandled(true);
    }
}
