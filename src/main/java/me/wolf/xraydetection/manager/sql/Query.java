/*
 * Each constant carries one SQL string for the players table, read through getQuery. Every UPDATE
 * binds the new value as parameter 1 and the player's UUID as parameter 2, so swapping them
 * matches no row.
 */
package me.wolf.xraydetection.manager.sql;

/**
 * The SQL that SQLiteManager runs on the players table, one row per player UUID. Every value is
 * bound as a parameter.
 */
public enum Query {

    /**
     * uuid is the primary key, so the table holds at most one row per player, and a second INSERT
     * for the same UUID is rejected.
     */
    CREATE_PLAYERS_TABLE("CREATE TABLE IF NOT EXISTS players (uuid TEXT PRIMARY KEY, name TEXT, "
            + "Coal INTEGER, Iron INTEGER, Gold INTEGER, Redstone INTEGER, Lapis INTEGER, "
            + "Diamonds INTEGER, Emeralds INTEGER, Copper INTEGER, deepcopper INTEGER, deepcoal INTEGER, "
            + "deepiron INTEGER, deepgold INTEGER, deepredstone INTEGER, deeplapis INTEGER, deepdiamonds INTEGER, "
            + "deepemeralds INTEGER, ancientdebris INTEGER, nethergold INTEGER, netherquartz INTEGER)"),
    /**
     * Twenty-one placeholders, bound in the column order listed: uuid, name, then the nineteen
     * counts.
     */
    CREATE_PLAYERDATA("INSERT INTO players (uuid, name, "
            + "Coal, Iron, Gold, Redstone, Lapis, Diamonds, Emeralds, "
            + "Copper, deepcopper, deepcoal, deepiron, deepgold, deepredstone, deeplapis, "
            + "deepdiamonds, deepemeralds, ancientdebris, nethergold, netherquartz) "
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"),
    /**
     * Returns every column of the player's row, or no row for an unknown UUID.
     */
    GET_PLAYERDATA("SELECT * FROM players WHERE uuid = ?"),
    /**
     * Unlike the counts, the name is refreshed through this statement on each join.
     */
    SET_PLAYER_NAME("UPDATE players SET name = ? WHERE uuid = ?"),
    SET_COAL("UPDATE players SET Coal = ? WHERE uuid = ?"),
    SET_IRON("UPDATE players SET Iron = ? WHERE uuid = ?"),
    SET_GOLD("UPDATE players SET Gold = ? WHERE uuid = ?"),
    SET_REDSTONE("UPDATE players SET Redstone = ? WHERE uuid = ?"),
    SET_LAPIS("UPDATE players SET Lapis = ? WHERE uuid = ?"),
    SET_DIAMONDS("UPDATE players SET Diamonds = ? WHERE uuid = ?"),
    SET_EMERALDS("UPDATE players SET Emeralds = ? WHERE uuid = ?"),
    SET_COPPER("UPDATE players SET Copper = ? WHERE uuid = ?"),
    SET_DEEP_COPPER("UPDATE players SET deepcopper = ? WHERE uuid = ?"),
    SET_DEEP_COAL("UPDATE players SET deepcoal = ? WHERE uuid = ?"),
    SET_DEEP_IRON("UPDATE players SET deepiron = ? WHERE uuid = ?"),
    SET_DEEP_GOLD("UPDATE players SET deepgold = ? WHERE uuid = ?"),
    SET_DEEP_REDSTONE("UPDATE players SET deepredstone = ? WHERE uuid = ?"),
    SET_DEEP_LAPIS("UPDATE players SET deeplapis = ? WHERE uuid = ?"),
    SET_DEEP_DIAMONDS("UPDATE players SET deepdiamonds = ? WHERE uuid = ?"),
    SET_DEEP_EMERALDS("UPDATE players SET deepemeralds = ? WHERE uuid = ?"),
    SET_ANCIENT_DEBRIS("UPDATE players SET ancientdebris = ? WHERE uuid = ?"),
    SET_NETHER_GOLD("UPDATE players SET nethergold = ? WHERE uuid = ?"),
    SET_NETHER_QUARTZ("UPDATE players SET netherquartz = ? WHERE uuid = ?");

    private final String query;

    Query(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
