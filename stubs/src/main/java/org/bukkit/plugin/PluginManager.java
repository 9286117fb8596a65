// Stand-in (stubs/) for Bukkit's plugin manager: loads the plugin jars in ./plugins as Spigot does,
// enables and disables them, and hands each event to the @EventHandler methods registered for it.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, handlers run in the order they were registered, with no EventPriority or
 * ignoreCancelled, and a disabled plugin keeps its handlers.
 */
public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private record Handler(Listener listener, Method method) {
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found here, while Bukkit also finds private and protected
        // @EventHandler methods; the plugin argument is ignored.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(listener, method));
            }
        }
    }

    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    Server.print("[server]", "Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
                    e.printStackTrace();
                }
            }
        }
    }

    /** Loads each jar in the folder by its plugin.yml and main class, then enables it. */
    public void loadPlugins(File folder) {
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) {
            return;
        }
        Arrays.sort(jars);
        for (File jar : jars) {
            try {
                URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
                Map<String, Object> description;
                try (InputStream in = loader.findResource("plugin.yml").openStream()) {
                    description = new Yaml().load(in);
                }
                JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                        .getDeclaredConstructor().newInstance();
                plugin.init(description, loader);
                // Each plugin is enabled as soon as it loads, in file-name order, while Bukkit
                // loads all of them first and orders them by depend and softdepend.
                enablePlugin(plugin);
            } catch (Exception e) {
                Server.print("[server]", "Could not load " + jar + ": " + e);
                e.printStackTrace();
            }
        }
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugins.put(plugin.getName(), plugin);
        Server.print("[" + plugin.getName() + "]", "Enabling " + plugin.getName() + " v" + plugin.getVersion());
        plugin.onEnable();
    }

    /** Disables the plugins in the reverse of the order they were enabled in. */
    public void disablePlugins() {
        List<JavaPlugin> enabled = new ArrayList<>(plugins.values());
        Collections.reverse(enabled);
        for (JavaPlugin plugin : enabled) {
            Server.print("[" + plugin.getName() + "]", "Disabling " + plugin.getName() + " v" + plugin.getVersion());
            plugin.onDisable();
        }
    }
}
