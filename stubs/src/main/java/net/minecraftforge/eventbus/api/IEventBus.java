// Stand-in for the host's IEventBus.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.util.function.Consumer;

public interface IEventBus {
    /**
     * A Consumer that the compiler makes serializable, so the bus can read the listener's event type
     * from the lambda or method reference (the host reads it with TypeTools). Lambdas and method
     * references passed to addListener pick this overload, being the more specific one.
     */
    interface EventListener<T> extends Consumer<T>, Serializable {
    }

    /** Registers the @SubscribeEvent methods: static ones of a Class, instance ones of any other object. */
    void register(Object target);

    <T extends Event> void addListener(EventListener<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, EventListener<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    /** Runs the listeners of the event's type; true when the event ends cancelled. */
    boolean post(Event event);
}
