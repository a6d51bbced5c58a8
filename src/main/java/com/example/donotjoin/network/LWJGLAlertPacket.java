/*
 * Delivers a title and a message to the client, which shows them in a native warning box through
 * TinyFileDialogs on a background daemon thread. Both strings pass through sanitize in the
 * constructor, so every instance holds cleaned text, whether built on the sender or by decode. On
 * the wire they are capped at 256 and 2048 characters.
 */
package com.example.donotjoin.network;

import com.mojang.logging.LogUtils;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import org.lwjgl.util.tinyfd.TinyFileDialogs;
import org.slf4j.Logger;

public record LWJGLAlertPacket(String title, String message) {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final int MAX_TITLE_LENGTH = 256;
    private static final int MAX_MESSAGE_LENGTH = 2048;

    /**
     * Explicit canonical constructor; the record fields get the sanitized values, not the raw
     * arguments.
     */
    public LWJGLAlertPacket(String title, String message) {
        this.title = sanitize(title);
        this.message = sanitize(message);
    }

    public static void encode(LWJGLAlertPacket packet, FriendlyByteBuf buffer) {
        buffer.writeUtf(packet.title, MAX_TITLE_LENGTH);
        buffer.writeUtf(packet.message, MAX_MESSAGE_LENGTH);
    }

    public static LWJGLAlertPacket decode(FriendlyByteBuf buffer) {
        String title = buffer.readUtf(MAX_TITLE_LENGTH);
        String message = buffer.readUtf(MAX_MESSAGE_LENGTH);
        return new LWJGLAlertPacket(title, message);
    }

    public static void handle(LWJGLAlertPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHandler.showAlert(packet.title, packet.message)));
        context.setPacketHandled(true);
    }

    /**
     * Null maps to an empty string, double quotes are dropped, carriage returns become spaces, and
     * the ends are trimmed; for example, ' say "hi"\r' becomes 'say hi'.
     */
    private static String sanitize(String input) {
        if (input == null) {
            return "";
        }

        return input.replace("\"", "").replace("\r", " ").trim();
    }

    private static final class ClientHandler {
        private static void showAlert(String title, String message) {
            LOGGER.info("Opening native alert with title: {}", title);
            // tinyfd_messageBox blocks until the dialog closes, so it runs off the game thread; as
            // a daemon, the thread does not keep the JVM alive.
            Thread alertThread = new Thread(() -> openNativeAlert(title, message), "DoNotJoin-Native-Alert");
            alertThread.setDaemon(true);
            alertThread.start();
        }

        private static void openNativeAlert(String title, String message) {
            try {
                boolean accepted = TinyFileDialogs.tinyfd_messageBox(title, message, "ok", "warning", true);
                LOGGER.info("Native alert closed. Result: {}", accepted);
            } catch (Throwable throwable) {
                LOGGER.error("Failed to display the native alert", throwable);
            }
        }
    }
}
