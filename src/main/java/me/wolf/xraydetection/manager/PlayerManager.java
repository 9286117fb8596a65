/*
 * Moves ore counts between the players table, through SQLiteManager, and PlayerData objects kept
 * in a map keyed by UUID. loadPlayerData runs on join and reads one column per counter into a new
 * PlayerData. savePlayerData runs on quit and on plugin disable, writes each counter back with its
 * own UPDATE and drops the map entry. A player's PlayerData therefore exists only between those
 * two calls, and getPlayerData returns null outside that window.
 */
package me.wolf.xraydetection.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.wolf.xraydetection.data.PlayerData;

import org.bukkit.entity.Player;

/**
 * Holds the mining stats of the players who are online, loaded from the database when they join
 * and written back when they leave.
 */
public class PlayerManager {

    /**
     * One entry per loaded player; a second load for the same UUID replaces the entry with fresh
     * values from the database.
     */
    private final Map<UUID, PlayerData> playerData = new HashMap<>();
    private final SQLiteManager sqLiteManager;

    /**
     * Expects an SQLiteManager that is already connected, which the plugin does before building
     * this.
     */
    public PlayerManager(SQLiteManager sqLiteManager) {
        this.sqLiteManager = sqLiteManager;
    }

    public PlayerData getPlayerData(UUID uuid) {
        return playerData.get(uuid);
    }

    /**
     * Makes the player's row when it is missing, stores their current name and loads their stats.
     */
    public void loadPlayerData(Player player) {
        UUID uuid = player.getUniqueId();
        // The row is created before the name update and the reads, so each later statement finds
        // it. The name is rewritten on every join, so a renamed player's row shows the new name,
        // as PlayerStatsTest checks with OldName.
        sqLiteManager.createPlayerData(uuid, player.getName());
        sqLiteManager.setPlayerName(uuid, player.getName());
        // Nineteen separate reads follow, one per column, each keyed by the same UUID.
        PlayerData data = new PlayerData();
        data.setCoal(sqLiteManager.getCoal(uuid));
        data.setIron(sqLiteManager.getIron(uuid));
        data.setGold(sqLiteManager.getGold(uuid));
        data.setRedstone(sqLiteManager.getRedstone(uuid));
        data.setLapis(sqLiteManager.getLapis(uuid));
        data.setDiamonds(sqLiteManager.getDiamonds(uuid));
        data.setEmeralds(sqLiteManager.getEmeralds(uuid));
        data.setCopper(sqLiteManager.getCopper(uuid));
        data.setDeepCopper(sqLiteManager.getDeepslateCopper(uuid));
        data.setDeepCoal(sqLiteManager.getDeepslateCoal(uuid));
        data.setDeepIron(sqLiteManager.getDeepslateIron(uuid));
        data.setDeepGold(sqLiteManager.getDeepslateGold(uuid));
        data.setDeepRedstone(sqLiteManager.getDeepslateRedstone(uuid));
        data.setDeepLapis(sqLiteManager.getDeepslateLapis(uuid));
        data.setDeepDiamonds(sqLiteManager.getDeepslateDiamonds(uuid));
        data.setDeepEmeralds(sqLiteManager.getDeepslateEmeralds(uuid));
        data.setAncientDebris(sqLiteManager.getAncientDebris(uuid));
        data.setNetherGold(sqLiteManager.getNetheGold(uuid));
        data.setNetherQuartz(sqLiteManager.getNetherquartz(uuid));
        playerData.put(uuid, data);
    }

    /**
     * Writes the player's stats to their row and lets go of them.
     */
    public void savePlayerData(UUID uuid) {
        // The entry is taken out first and the writes below use this local copy, so the next join
        // reads the counts back from the row.
        PlayerData data = playerData.remove(uuid);
        sqLiteManager.setCoal(uuid, data.getCoal());
        sqLiteManager.setIron(uuid, data.getIron());
        sqLiteManager.setGold(uuid, data.getGold());
        sqLiteManager.setRedstone(uuid, data.getRedstone());
        sqLiteManager.setLapis(uuid, data.getLapis());
        sqLiteManager.setDiamonds(uuid, data.getDiamonds());
        sqLiteManager.setEmeralds(uuid, data.getEmeralds());
        sqLiteManager.setCopper(uuid, data.getCopper());
        sqLiteManager.setDeepslateCopper(uuid, data.getDeepCopper());
        sqLiteManager.setDeepslateCoal(uuid, data.getDeepCoal());
        sqLiteManager.setDeepslateIron(uuid, data.getDeepIron());
        sqLiteManager.setDeepslateGold(uuid, data.getDeepGold());
        sqLiteManager.setDeepslateRedstone(uuid, data.getDeepRedstone());
        sqLiteManager.setDeepslateLapis(uuid, data.getDeepLapis());
        sqLiteManager.setDeepslateDiamonds(uuid, data.getDeepDiamonds());
        sqLiteManager.setDeepslateEmeralds(uuid, data.getDeepEmeralds());
        sqLiteManager.setAncientDebris(uuid, data.getAncientDebris());
        sqLiteManager.setNetherGold(uuid, data.getNetherGold());
        sqLiteManager.setNetherquartz(uuid, data.getNetherQuartz());
    }
}
