// Stand-in for the host's ServerLifecycleHooks.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    /** The running (integrated) server, or null before it starts and after it stops. */
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Stand-in plumbing: the server calls this when it starts (with itself) and when it stops (with null). */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
