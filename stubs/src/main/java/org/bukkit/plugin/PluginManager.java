// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Holds the enabled plug-ins and hands each event to the handlers registered for its type. */
public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	private static final class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	/** Forgets the plug-in and its listeners. */
	public void removePlugin(Plugin plugin) {
		plugins.remove(plugin.getName());
		for (int i = handlers.size() - 1; i >= 0; i--) {
			if (handlers.get(i).plugin == plugin) {
				handlers.remove(i);
			}
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getDeclaredMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1
					&& Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				m.setAccessible(true);
				handlers.add(new Handler(plugin, listener, m));
			}
		}
	}

	/** Calls, in the order registered, each handler whose parameter takes this event. */
	public <T extends Event> T callEvent(T event) {
		for (Handler h : new ArrayList<Handler>(handlers)) {
			if (h.method.getParameterTypes()[0].isInstance(event)) {
				try {
					h.method.invoke(h.listener, event);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return event;
	}
}
