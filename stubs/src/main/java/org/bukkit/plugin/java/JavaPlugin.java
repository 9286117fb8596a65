// Stand-in (stubs/) for Bukkit's JavaPlugin: a plugin's data folder plugins/<name>/, its config.yml
// and the commands its plugin.yml declares.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private String name;
    private String version;
    private File dataFolder;
    private URLClassLoader loader;
    private FileConfiguration config;

    /** Called by the stand-in's loader before onEnable, with the plugin's plugin.yml. */
    @SuppressWarnings("unchecked")
    public void init(Map<String, Object> description, URLClassLoader loader) {
        // A missing version becomes the text "null" here, while Bukkit refuses a plugin.yml
        // without a name or version.
        this.name = (String) description.get("name");
        this.version = String.valueOf(description.get("version"));
        this.dataFolder = new File("plugins", name);
        this.loader = loader;
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        if (commands != null) {
            commands.forEach((command, keys) -> getServer().addCommand(new PluginCommand(command,
                    (String) keys.getOrDefault("usage", "/<command>"), (String) keys.get("permission"))));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginCommand getCommand(String name) {
        return getServer().getPluginCommand(name);
    }

    /**
     * Unlike Bukkit, the config is read only from the data folder's config.yml, without the jar's
     * config.yml as defaults, so a key the file lacks has no default value.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            try {
                config = FileConfiguration.load(new File(dataFolder, "config.yml"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            dataFolder.mkdirs();
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Copies the jar's config.yml into the data folder unless one is there already. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream in = loader.findResource("config.yml").openStream()) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
