// Stand-in for the host's EventBus.
package net.minecraftforge.eventbus;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** A plain event bus: listeners kept with their event type and priority, called in priority order. */
public class EventBus implements IEventBus {
    private final String name;
    private final Class<?> markerType;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile Listener[] sorted = new Listener[0];
    private long sequence;

    public EventBus(String name) {
        this(name, null);
    }

    /** A bus that only takes listeners of events implementing markerType (the mod bus: IModBusEvent). */
    public EventBus(String name, Class<?> markerType) {
        this.name = name;
        this.markerType = markerType;
    }

    private record Listener(Class<?> eventType, EventPriority priority, boolean receiveCanceled,
                            Consumer<Event> call, long order) {
    }

    private synchronized void add(Class<?> eventType, EventPriority priority, boolean receiveCanceled,
                                  Consumer<Event> call) {
        if (!Event.class.isAssignableFrom(eventType)) {
            throw new IllegalArgumentException("Listener for " + eventType.getName() + " is not an Event listener");
        }
        if (markerType != null && !markerType.isAssignableFrom(eventType)) {
            throw new IllegalArgumentException("This bus only accepts subclasses of " + markerType.getSimpleName()
                    + ", which " + eventType.getName() + " is not.");
        }
        listeners.add(new Listener(eventType, priority, receiveCanceled, call, sequence++));
        resort();
    }

    private synchronized void resort() {
        List<Listener> copy = new ArrayList<>(listeners);
        copy.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
        sorted = copy.toArray(new Listener[0]);
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            // Declared methods of any access are taken and made accessible, so private and
            // package-private @SubscribeEvent methods register on this bus, while Forge's bus
            // reads only public methods through getMethods.
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class)) {
                    continue;
                }
                if (Modifier.isStatic(m.getModifiers()) != isClass) {
                    throw new IllegalArgumentException(isClass
                            ? "Expected @SubscribeEvent method " + m + " to be static because register() was called with a class type."
                            : "Expected @SubscribeEvent method " + m + " to NOT be static because register() was called with an instance type.");
                }
                methods.add(m);
            }
            if (isClass) {
                break;
            }
        }
        // Sorting by name fixes the order within one register call. For example, handlers onA and
        // onB at NORMAL priority run onA first. In Forge this order follows reflection, which the
        // JVM does not specify.
        methods.sort(Comparator.comparing(Method::getName).thenComparing(Method::toString));
        for (Method m : methods) {
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but takes "
                        + params.length + " arguments; it must take exactly one argument, an Event subtype");
            }
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            m.setAccessible(true);
            Object receiver = isClass ? null : target;
            add(params[0], sub.priority(), sub.receiveCanceled(), event -> invoke(m, receiver, event));
        }
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            // A checked exception from a listener arrives wrapped in a RuntimeException, while
            // Forge's generated invokers let it through unchanged. Runtime exceptions and errors
            // come out as thrown.
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) {
                throw re;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public <T extends Event> void addListener(EventListener<T> consumer) {
        addListener(EventPriority.NORMAL, false, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, EventListener<T> consumer) {
        Class<T> type = (Class<T>) lambdaEventType(consumer);
        if (type == null) {
            type = (Class<T>) declaredEventType(consumer);
        }
        if (type == null) {
            throw new IllegalStateException("Cannot find the event type of listener " + consumer);
        }
        addListener(priority, receiveCancelled, type, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType,
                                              Consumer<T> consumer) {
        add(eventType, priority, receiveCancelled, event -> consumer.accept((T) event));
    }

    /** Reads the implemented method's parameter type from a serializable lambda or method reference. */
    private static Class<?> lambdaEventType(Object lambda) {
        try {
            Method writeReplace = lambda.getClass().getDeclaredMethod("writeReplace");
            writeReplace.setAccessible(true);
            Object replaced = writeReplace.invoke(lambda);
            if (!(replaced instanceof SerializedLambda serialized)) {
                return null;
            }
            String descriptor = serialized.getInstantiatedMethodType();
            String param = descriptor.substring(descriptor.indexOf('(') + 1, descriptor.indexOf(')'));
            if (!param.startsWith("L") || !param.endsWith(";")) {
                return null;
            }
            String className = param.substring(1, param.length() - 1).replace('/', '.');
            ClassLoader loader = lambda.getClass().getClassLoader();
            return Class.forName(className, false, loader != null ? loader : EventBus.class.getClassLoader());
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** Finds a non-bridge accept(SomeEvent) on the listener's own class (anonymous and named classes). */
    private static Class<?> declaredEventType(Object consumer) {
        for (Class<?> c = consumer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals("accept") && !m.isBridge() && m.getParameterCount() == 1
                        && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    return m.getParameterTypes()[0];
                }
            }
        }
        return null;
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : sorted) {
            if (!l.eventType().isInstance(event)) {
                continue;
            }
            if (event.isCanceled() && !l.receiveCanceled()) {
                continue;
            }
            l.call().accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }
}
