// Stand-in for Minecraft/Forge (not the real class).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Object target, Method method) {}
    private final List<Listener> listeners = new ArrayList<>();

    @Override public void register(Object target) {
        boolean statics = target instanceof Class;
        for (Method m : (statics ? (Class<?>) target : target.getClass()).getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == statics) listeners.add(new Listener(statics ? null : target, m));
        }
    }

    /**
     * Returns nothing and ignores priorities and cancellation, calling listeners in the order
     * registered, where Forge's post reports whether the event was cancelled.
     */
    @Override public void post(Object event) {
        for (Listener l : List.copyOf(listeners)) {
            if (!l.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                l.method().invoke(l.target(), event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
