// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import java.util.function.Consumer;

import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

/** Calls each @EventHandler method for the events of its parameter's type. */
public class PluginManager {

    private final List<Consumer<Object>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(event -> {
                if (method.getParameterTypes()[0].isInstance(event)) try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    // The exception escapes callEvent here; Bukkit logs it and goes on to the
                    // remaining handlers.
                    throw new RuntimeException(e.getCause());
                }
            });
    }

    public void callEvent(Object event) {
        handlers.forEach(handler -> handler.accept(event));
    }
}
