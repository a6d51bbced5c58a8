// Stand-in for the host's TickTask.
package net.minecraft.server;

/** A task for the server thread, due at a server tick. */
public class TickTask implements Runnable {
    private final int tick;
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) {
        this.tick = tick;
        this.runnable = runnable;
    }

    /** getTick(): the server tick count at which the task is due. */
    public int getTick() {
        return tick;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
