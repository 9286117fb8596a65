package me.wolf.xraydetection.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.wolf.xraydetection.data.PlayerData;

/**
 * Holds the mining stats of the players who are online.
 */
public class PlayerManager {

    private final Map<UUID, PlayerData> playerData = new HashMap<>();

    public PlayerData getPlayerData(UUID uuid) {
        return playerData.get(uuid);
    }
}
