package me.wolf.xraydetection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.wolf.xraydetection.command.XrayCommand;
import me.wolf.xraydetection.listener.BlockBreakListener;
import me.wolf.xraydetection.listener.MenuListener;
import me.wolf.xraydetection.listener.PlayerJoinQuitListener;
import me.wolf.xraydetection.listener.ValueChatListener;
import me.wolf.xraydetection.listener.ValueEditorListener;
import me.wolf.xraydetection.manager.MenuManager;
import me.wolf.xraydetection.manager.PlayerManager;
import me.wolf.xraydetection.manager.SQLiteManager;

import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's entry point. It holds the state the listeners share and wires the managers and
 * listeners together when the server enables it.
 */
public class XrayDetectionPlugin extends JavaPlugin {

    private static XrayDetectionPlugin instance;

    /**
     * Edit code per player who clicked a value in the value editor, read by ValueChatListener.
     */
    private final Map<UUID, Integer> editorMap = new HashMap<>();
    /**
     * Staff members who turned their alerts on; only the keys are read.
     */
    private final Map<UUID, Boolean> notificationToggle = new HashMap<>();
    private final Map<UUID, Integer> tMinedOres = new HashMap<>();
    private final Map<UUID, Map<Material, Integer>> punishmentBlockMap = new HashMap<>();

    private SQLiteManager sqLiteManager;
    private PlayerManager playerManager;
    private MenuManager menuManager;

    public static XrayDetectionPlugin getInstance() {
        return instance;
    }

    /**
     * The instance is set first: the managers and listeners read it in their field initialisers.
     */
    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();

        sqLiteManager = new SQLiteManager();
        sqLiteManager.connect();
        playerManager = new PlayerManager(sqLiteManager);
        menuManager = new MenuManager();

        getServer().getPluginManager().registerEvents(new BlockBreakListener(), this);
        getServer().getPluginManager().registerEvents(new ValueEditorListener(), this);
        getServer().getPluginManager().registerEvents(new ValueChatListener(), this);
        getServer().getPluginManager().registerEvents(new PlayerJoinQuitListener(), this);
        getServer().getPluginManager().registerEvents(new MenuListener(), this);
        getCommand("xray").setExecutor(new XrayCommand());
    }

    /**
     * The stats of the players still online are saved before the pool is closed.
     */
    @Override
    public void onDisable() {
        getServer().getOnlinePlayers().forEach(player -> playerManager.savePlayerData(player.getUniqueId()));
        sqLiteManager.disconnect();
    }

    public Map<UUID, Integer> getEditorMap() {
        return editorMap;
    }

    public Map<UUID, Boolean> getNotificationToggle() {
        return notificationToggle;
    }

    /**
     * Names of the worlds in which ore alerts are sent, read from the config each time.
     */
    public List<String> getAlertedWorlds() {
        return getConfig().getStringList("alerted-worlds");
    }

    public Map<UUID, Integer> getTMinedOres() {
        return tMinedOres;
    }

    public Map<UUID, Map<Material, Integer>> getPunishmentBlockMap() {
        return punishmentBlockMap;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    public MenuManager getMenuManager() {
        return menuManager;
    }
}
