/*
 * Checks that ore counts reach the players table by reading database.db directly with JDBC after a
 * run.
 */
package me.wolf.xraydetection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerStatsTest {

    /**
     * B's offline-mode UUID, built from "OfflinePlayer:B", which is the key the row is expected to
     * have.
     */
    private static final String B = UUID.nameUUIDFromBytes("OfflinePlayer:B".getBytes(StandardCharsets.UTF_8)).toString();

    /** Runs the SQL on plugins/XrayDetection/database.db and returns the first column of its first row. */
    private static String query(StandInServer server, String sql) throws SQLException {
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + server.file("database.db"));
             ResultSet row = connection.createStatement().executeQuery(sql)) {
            return row.next() ? row.getString(1) : null;
        }
    }

    private static String stats(StandInServer server) throws SQLException {
        // Joins the name and five counts with spaces, in the order name, Coal, Iron, Diamonds,
        // netherquartz, ancientdebris.
        return query(server, "SELECT name || ' ' || Coal || ' ' || Iron || ' ' || Diamonds || ' ' || netherquartz"
                + " || ' ' || ancientdebris FROM players WHERE uuid = '" + B + "'");
    }

    @Test
    void minedOresAreStoredInTheMinersRowWhenTheyQuit(@TempDir Path folder) throws Exception {
        StandInServer server = new StandInServer(folder);

        server.run("join B",
                "block world 0 10 0 COAL_ORE", "block world 5 10 0 COAL_ORE", "block world 10 10 0 DIAMOND_ORE",
                "block world 15 10 0 NETHER_QUARTZ_ORE", "block world 20 10 0 SPAWNER",
                "break B 0 10 0", "break B 5 10 0", "break B 10 10 0", "break B 15 10 0", "break B 20 10 0",
                "quit B");

        // Two coal, no iron, one diamond, one quartz and no debris; the spawner adds to none of
        // these columns.
        assertEquals("B 2 0 1 1 0", stats(server));
    }

    @Test
    void aSecondJoinKeepsTheRowAndItsCountsAndUpdatesTheName(@TempDir Path folder) throws Exception {
        StandInServer server = new StandInServer(folder);
        server.run("join B", "block world 0 10 0 COAL_ORE", "break B 0 10 0", "quit B");
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + server.file("database.db"))) {
            // A stale name is planted so that the next join's rewrite of it can be seen.
            connection.createStatement().executeUpdate("UPDATE players SET name = 'OldName'");
        }

        server.run("join B", "block world 0 10 0 COAL_ORE", "break B 0 10 0", "quit B");

        // Coal is 2, one break per session; the name is B again, and a single row remains.
        assertEquals("B 2 0 0 0 0", stats(server));
        assertEquals("1", query(server, "SELECT COUNT(*) FROM players"));
    }

    @Test
    void theStatsOfPlayersStillOnlineAreSavedWhenTheServerStops(@TempDir Path folder) throws Exception {
        StandInServer server = new StandInServer(folder);

        // There is no quit line, so the count reaches the row only through the save on plugin
        // disable when the run ends.
        server.run("join B", "block world 0 10 0 IRON_ORE", "break B 0 10 0");

        assertEquals("B 0 1 0 0 0", stats(server));
    }
}
