/*
 * Binds PlayerManager's load and save to join and quit, so a player's stats sit in memory only
 * while they are online; the plugin's onDisable saves whoever is still on at shutdown.
 */
package me.wolf.xraydetection.listener;

import me.wolf.xraydetection.XrayDetectionPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Loads a player's mining stats when they join and saves them when they quit.
 */
public class PlayerJoinQuitListener implements Listener {

    private final XrayDetectionPlugin plugin = XrayDetectionPlugin.getInstance();

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        plugin.getPlayerManager().loadPlayerData(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        plugin.getPlayerManager().savePlayerData(event.getPlayer().getUniqueId());
    }
}
