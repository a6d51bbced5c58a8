// Stand-in for the host's CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import standin.Recorder;

/** Who runs a command: the server, and the player who typed it (null for the server console). */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;

    /** Stand-in plumbing: the source of a command typed by a player, or by the console when player is null. */
    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    /** getPlayerOrException() */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /** getServer() */
    public MinecraftServer m_81377_() {
        return server;
    }

    /** sendSuccess(Supplier, boolean): feedback shown to the source. */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        Recorder.record("command", message.get().getString());
    }

    /** sendFailure(Component): an error shown to the source (red in the game). */
    public void m_81352_(Component message) {
        Recorder.record("command", "error: " + message.getString());
    }
}
