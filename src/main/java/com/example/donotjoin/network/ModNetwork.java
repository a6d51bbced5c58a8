/*
 * Sets up one Forge SimpleChannel for the mod, binds each message class to a numeric id with its
 * encoder, decoder and handler, and offers a helper that sends any registered message to a single
 * player. register() hands out ids from a shared static counter in call order, so client and
 * server must both run it in the same sequence to agree on which id means which class.
 * DiamondQuestionCompletePacket is the only message fixed to client-to-server; messages registered
 * without a direction are accepted either way.
 */
package com.example.donotjoin.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    /**
     * The version is exchanged when a client connects. Both predicates below accept a peer only
     * when it reports exactly "1", so a peer without this channel, or on another version, is
     * refused. Change it whenever the id order or any wire format in this package changes.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The channel is named do_not_join:main. The supplier gives this side's version, and the two
     * equals checks judge the versions reported by the client and by the server.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("do_not_join", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Next free message id. register() reads it and then increments it once per message, so the
     * first message gets 0 and the 35th gets 34. It is never reset, so a second call to register()
     * would hand out ids from 35 onward instead of reusing 0 to 34.
     */
    private static int id = 0;

    /**
     * The registration order defines the protocol. Inserting or reordering a line shifts every
     * later id: moving SystemImagePacket (now 34) to the top would renumber all 34 messages above
     * it, and both sides must then run the new order.
     */
    public static void register() {
        // With messageBuilder and consumerMainThread, Forge schedules the handler on the main game
        // thread. Giving a fixed direction makes the channel refuse the message when it arrives
        // the other way.
        CHANNEL.messageBuilder(JumpscarePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(JumpscarePacket::encode)
                .decoder(JumpscarePacket::decode)
                .consumerMainThread(JumpscarePacket::handle)
                .add();
        // Ids 0 to 4 all go from server to client.
        CHANNEL.messageBuilder(DiamondQuestionOpenPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(DiamondQuestionOpenPacket::encode)
                .decoder(DiamondQuestionOpenPacket::decode)
                .consumerMainThread(DiamondQuestionOpenPacket::handle)
                .add();
        CHANNEL.messageBuilder(Player79HardcorePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(Player79HardcorePacket::encode)
                .decoder(Player79HardcorePacket::decode)
                .consumerMainThread(Player79HardcorePacket::handle)
                .add();
        CHANNEL.messageBuilder(Player79DeathJumpscarePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(Player79DeathJumpscarePacket::encode)
                .decoder(Player79DeathJumpscarePacket::decode)
                .consumerMainThread(Player79DeathJumpscarePacket::handle)
                .add();
        CHANNEL.messageBuilder(Player79WakeEventPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(Player79WakeEventPacket::encode)
                .decoder(Player79WakeEventPacket::decode)
                .consumerMainThread(Player79WakeEventPacket::handle)
                .add();
        // Id 5, the only message fixed to travel from the client to the server.
        CHANNEL.messageBuilder(DiamondQuestionCompletePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(DiamondQuestionCompletePacket::encode)
                .decoder(DiamondQuestionCompletePacket::decode)
                .consumerMainThread(DiamondQuestionCompletePacket::handle)
                .add();
        // registerMessage passes handle as a plain consumer with no direction. Each such handler
        // therefore does its own enqueueWork and setPacketHandled, as the packet classes in this
        // package do.
        CHANNEL.registerMessage(id++, UpsideDownLanguagePacket.class, UpsideDownLanguagePacket::encode, UpsideDownLanguagePacket::decode, UpsideDownLanguagePacket::handle);
        // No direction is given here, so this message is accepted whichever side sends it.
        CHANNEL.messageBuilder(SecondScreenPacket.class, id++)
                .encoder(SecondScreenPacket::encode)
                .decoder(SecondScreenPacket::decode)
                .consumerMainThread(SecondScreenPacket::handle)
                .add();
        CHANNEL.registerMessage(id++, InventoryWatchingPacket.class, InventoryWatchingPacket::encode, InventoryWatchingPacket::decode, InventoryWatchingPacket::handle);
        CHANNEL.registerMessage(id++, MoonBlinkPacket.class, MoonBlinkPacket::encode, MoonBlinkPacket::decode, MoonBlinkPacket::handle);
        CHANNEL.registerMessage(id++, ScreenTiltPacket.class, ScreenTiltPacket::encode, ScreenTiltPacket::decode, ScreenTiltPacket::handle);
        CHANNEL.registerMessage(id++, FakeHungerDropPacket.class, FakeHungerDropPacket::encode, FakeHungerDropPacket::decode, FakeHungerDropPacket::handle);
        CHANNEL.registerMessage(id++, SkyFlickerPacket.class, SkyFlickerPacket::encode, SkyFlickerPacket::decode, SkyFlickerPacket::handle);
        CHANNEL.registerMessage(id++, CrosshairBlinkPacket.class, CrosshairBlinkPacket::encode, CrosshairBlinkPacket::decode, CrosshairBlinkPacket::handle);
        CHANNEL.messageBuilder(LWJGLAlertPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(LWJGLAlertPacket::encode)
                .decoder(LWJGLAlertPacket::decode)
                .consumerMainThread(LWJGLAlertPacket::handle)
                .add();
        CHANNEL.messageBuilder(UnknownTeleportPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(UnknownTeleportPacket::encode)
                .decoder(UnknownTeleportPacket::decode)
                .consumerMainThread(UnknownTeleportPacket::handle)
                .add();
        CHANNEL.messageBuilder(EscapeTitlePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(EscapeTitlePacket::encode)
                .decoder(EscapeTitlePacket::decode)
                .consumerMainThread(EscapeTitlePacket::handle)
                .add();
        CHANNEL.messageBuilder(ZeroGravityHudPacket.class, id++)
                .encoder(ZeroGravityHudPacket::encode)
                .decoder(ZeroGravityHudPacket::decode)
                .consumerMainThread(ZeroGravityHudPacket::handle)
                .add();
        CHANNEL.registerMessage(id++, SlowMotionPacket.class, SlowMotionPacket::encode, SlowMotionPacket::decode, SlowMotionPacket::handle);
        CHANNEL.messageBuilder(UnknownAdvancementPacket.class, id++)
                .encoder(UnknownAdvancementPacket::encode)
                .decoder(UnknownAdvancementPacket::decode)
                .consumerMainThread(UnknownAdvancementPacket::handle)
                .add();
        CHANNEL.registerMessage(id++, SandboxJumpscarePacket.class, SandboxJumpscarePacket::encode, SandboxJumpscarePacket::decode, SandboxJumpscarePacket::handle);
        CHANNEL.registerMessage(id++, SandboxTransitionPacket.class, SandboxTransitionPacket::encode, SandboxTransitionPacket::decode, SandboxTransitionPacket::handle);
        // Decoding uses a constructor that takes the buffer instead of a static decode. That
        // constructor must read the fields in the order encode writes them; the same holds for
        // CloseEyesPacket and ComputerPasswordPacket.
        CHANNEL.registerMessage(id++, VeilwalkerShaderPacket.class, VeilwalkerShaderPacket::encode, VeilwalkerShaderPacket::new, VeilwalkerShaderPacket::handle);
        CHANNEL.registerMessage(id++, Player79TabPacket.class, Player79TabPacket::encode, Player79TabPacket::decode, Player79TabPacket::handle);
        CHANNEL.registerMessage(id++, WrongCoordinatesPacket.class, WrongCoordinatesPacket::encode, WrongCoordinatesPacket::decode, WrongCoordinatesPacket::handle);
        CHANNEL.registerMessage(id++, MissingSkinPacket.class, MissingSkinPacket::encode, MissingSkinPacket::decode, MissingSkinPacket::handle);
        CHANNEL.registerMessage(id++, BetaTextEventPacket.class, BetaTextEventPacket::encode, BetaTextEventPacket::decode, BetaTextEventPacket::handle);
        CHANNEL.registerMessage(id++, CloseEyesPacket.class, CloseEyesPacket::encode, CloseEyesPacket::new, CloseEyesPacket::handle);
        CHANNEL.messageBuilder(AberrationOverlayPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AberrationOverlayPacket::encode)
                .decoder(AberrationOverlayPacket::decode)
                .consumerMainThread(AberrationOverlayPacket::handle)
                .add();
        CHANNEL.messageBuilder(BinaryErrorOverlayPacket.class, id++)
                .encoder(BinaryErrorOverlayPacket::encode)
                .decoder(BinaryErrorOverlayPacket::decode)
                .consumerMainThread(BinaryErrorOverlayPacket::handle)
                .add();
        CHANNEL.messageBuilder(SilencePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SilencePacket::encode)
                .decoder(SilencePacket::decode)
                .consumerMainThread(SilencePacket::handle)
                .add();
        CHANNEL.messageBuilder(FlashbackPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(FlashbackPacket::encode)
                .decoder(FlashbackPacket::decode)
                .consumerMainThread(FlashbackPacket::handle)
                .add();
        CHANNEL.registerMessage(id++, ComputerPasswordPacket.class, ComputerPasswordPacket::encode, ComputerPasswordPacket::new, ComputerPasswordPacket::handle);
        CHANNEL.messageBuilder(SplitJumpscarePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SplitJumpscarePacket::encode)
                .decoder(SplitJumpscarePacket::decode)
                .consumerMainThread(SplitJumpscarePacket::handle)
                .add();
        CHANNEL.messageBuilder(SystemImagePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SystemImagePacket::encode)
                .decoder(SystemImagePacket::decode)
                .consumerMainThread(SystemImagePacket::handle)
                .add();
    }

    /**
     * Generic, so any message class registered above can be passed. The PLAYER target delivers the
     * message to that one player only; the supplier just hands back the given player.
     */
    public static <T> void sendToPlayer(T packet, ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
