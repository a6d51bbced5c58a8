// Stand-in plumbing: one singleplayer world, started the way the host starts it; the start and the tests play through it.
package standin;

import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.UUID;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class Game {
    public final MinecraftServer server;
    private ServerPlayer player;
    private int deadTicks;
    private static boolean worldCreated;

    private Game(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    /** The local player; after a death and respawn, the new ServerPlayer. */
    public ServerPlayer player() {
        return player;
    }

    /**
     * Loads the mods (once), starts the integrated server and its levels, and logs in the local player. The first
     * start in a process creates a new world (the saved data of an earlier one is deleted); later starts reopen it.
     */
    public static Game start() {
        ModLoader.load();
        if (!worldCreated) {
            worldCreated = true;
            deleteWorld(ModLoader.gameDir().resolve("saves/world"));
        }
        MinecraftServer server = MinecraftServer.startStandIn();
        ServerPlayer player = server.logIn(new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev"));
        Minecraft.getInstance().logIn(player);
        return new Game(server, player);
    }

    /** The next start creates a new world, as the first start in a process does. */
    public static void newWorld() {
        worldCreated = false;
    }

    /** A line the player types: a command when it starts with '/', chat otherwise. */
    public void type(String line) {
        if (line.startsWith("/")) {
            server.handleCommand(player, line.substring(1));
        } else {
            server.handleChat(player, line);
        }
    }

    /** Runs one game tick: the server, then the client, then one frame. A player dead for 20 ticks respawns. */
    public void tick() {
        server.tickServer();
        deadTicks = player.m_21224_() ? deadTicks + 1 : 0;
        if (deadTicks >= 20) {
            player = server.m_6846_().respawn(player);
            Minecraft.getInstance().logIn(player);
        }
        Minecraft.getInstance().tick();
        Minecraft.getInstance().renderFrame(0.0F);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    public void stop() {
        Minecraft.getInstance().logOut();
        server.stopServer();
    }

    private static void deleteWorld(Path world) {
        if (!Files.exists(world)) {
            return;
        }
        try (Stream<Path> files = Files.walk(world)) {
            for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                Files.delete(file);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
