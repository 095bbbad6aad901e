// Stand-in for Bukkit: runs the handlers that take an event, by priority.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
    private final List<Listener> listeners = new ArrayList<Listener>();

    public void registerEvents(final Listener listener, final JavaPlugin plugin) {
        // The plug-in argument is ignored.
        this.listeners.add(listener);
    }

    public void callEvent(final Object event) {
        for (final EventPriority priority : EventPriority.values()) {
            for (final Listener listener : this.listeners) {
                for (final Method method : listener.getClass().getMethods()) {
                    final EventHandler handler = method.getAnnotation(EventHandler.class);
                    if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(listener, event);
                        }
                        catch (final ReflectiveOperationException e) {
                            // A handler's exception stops the event here; Bukkit logs it and calls
                            // the remaining handlers.
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
    }
}
