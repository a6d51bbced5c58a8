// Stand-in for the host's GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs goals by priority (lower number first). Each tick: running goals that can no longer continue stop;
 * goals that can start (and whose flags are free, or held by an interruptible goal of a worse priority) start;
 * then every running goal ticks.
 */
public class GoalSelector {
    private static final class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;

        Wrapped(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<Wrapped> goals = new ArrayList<>();
    private final Map<Goal.Flag, Wrapped> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public GoalSelector() {
    }

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Wrapped(priority, goal));
        goals.sort(Comparator.comparingInt(w -> w.priority));
    }

    private void stop(Wrapped w) {
        w.running = false;
        w.goal.stop();
        for (Goal.Flag flag : w.goal.getFlags()) {
            if (lockedFlags.get(flag) == w) {
                lockedFlags.remove(flag);
            }
        }
    }

    private boolean canReplaceAll(Wrapped candidate) {
        for (Goal.Flag flag : candidate.goal.getFlags()) {
            Wrapped holder = lockedFlags.get(flag);
            if (holder != null && holder != candidate
                    && !(holder.goal.isInterruptable() && candidate.priority < holder.priority)) {
                return false;
            }
        }
        return true;
    }

    /** Stand-in plumbing: one tick of the selector. */
    public void tick() {
        for (Wrapped w : new ArrayList<>(goals)) {
            if (w.running && !w.goal.canContinueToUse()) {
                stop(w);
            }
        }
        for (Wrapped w : new ArrayList<>(goals)) {
            if (!w.running && canReplaceAll(w) && w.goal.canUse()) {
                for (Goal.Flag flag : w.goal.getFlags()) {
                    Wrapped holder = lockedFlags.get(flag);
                    if (holder != null && holder != w && holder.running) {
                        stop(holder);
                    }
                    lockedFlags.put(flag, w);
                }
                w.running = true;
                w.goal.start();
            }
        }
        for (Wrapped w : new ArrayList<>(goals)) {
            if (w.running) {
                w.goal.tick();
            }
        }
    }
}
