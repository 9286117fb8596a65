/*
 * Keeps per-player ore counters in a SQLite file through a HikariCP connection pool. connect must
 * run first: it builds the pool over database.db in the plugin's data folder and creates the
 * players table. Every other method borrows a pooled connection for a single statement and hands
 * it back when its try block ends. createPlayerData adds a zeroed row unless doesPlayerExist
 * already finds one, and the paired set and get methods then write or read one counter column
 * keyed by the UUID string. SQL errors are printed and swallowed, so setters silently do nothing
 * while getters and doesPlayerExist fall back to 0 or false.
 */
package me.wolf.xraydetection.manager;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

import me.wolf.xraydetection.XrayDetectionPlugin;
import me.wolf.xraydetection.manager.sql.Query;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

/**
 * Each query and update is keyed by the UUID's string form, so every method turns the UUID into
 * text with toString before binding it.
 */
public class SQLiteManager {
    /**
     * The pool is the only state the class holds. It stays null until connect runs, so a call to
     * any database method before then throws a NullPointerException, which the catch blocks do not
     * handle because they only catch SQLException.
     */
    private HikariDataSource hikari;

    /**
     * Calling connect again replaces the field with a new pool and does not close the old one, so
     * disconnect should come first if the pool is rebuilt.
     */
    public void connect () {
            HikariConfig config = new HikariConfig();
            // HikariCP runs this query to check that a pooled connection still works before
            // handing it out.
            config.setConnectionTestQuery("SELECT 1");
            // The pool name only labels this pool in HikariCP's logs and metrics; it has no effect
            // on the queries.
            config.setPoolName("XrayDetection Pool");

        // Naming the driver class makes HikariCP load the SQLite JDBC driver directly instead of
        // relying on driver discovery.
        config.setDriverClassName("org.sqlite.JDBC");
        File file = new File(XrayDetectionPlugin.getInstance().getDataFolder(), "database.db");
        // Backslashes become forward slashes so a Windows path forms a valid JDBC URL. For
        // example, C:\srv\data\database.db becomes jdbc:sqlite:C:/srv/data/database.db. SQLite
        // creates the file on first connection if it is missing.
        config.setJdbcUrl("jdbc:sqlite:" + file.getAbsolutePath().replace("\\", "/"));

        // Building the data source opens the pool at once, so an unreachable file or a missing
        // driver fails here rather than on first use.
        hikari = new HikariDataSource(config);

        // The table is created after the pool exists because it borrows a connection from it. A
        // failure there is only printed, so connect still returns normally.
        createTablesIfNotExist();
    }

    /**
     * Repeat calls for a UUID that already has a row return early, leaving that row's counters and
     * stored name unchanged. Renaming goes through setPlayerName instead.
     */
    public void createPlayerData(UUID uuid, String playerName) {
        // The existence check and the insert each borrow their own connection, and no transaction
        // joins them.
        if (doesPlayerExist(uuid)) {
            return;
        }

        // Placeholder 1 takes the UUID and 2 the name, then 3 through 21 take 19 zeros. That count
        // equals the 19 counter columns the getters read, so any new counter needs another
        // placeholder here.
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.CREATE_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ps.setString(2, playerName);
            ps.setInt(3, 0);
            ps.setInt(4, 0);
            ps.setInt(5, 0);
            ps.setInt(6, 0);
            ps.setInt(7, 0);
            ps.setInt(8, 0);
            ps.setInt(9, 0);
            ps.setInt(10, 0);
            ps.setInt(11, 0);
            ps.setInt(12, 0);
            ps.setInt(13, 0);
            ps.setInt(14, 0);
            ps.setInt(15, 0);
            ps.setInt(16, 0);
            ps.setInt(17, 0);
            ps.setInt(18, 0);
            ps.setInt(19, 0);
            ps.setInt(20, 0);
            ps.setInt(21, 0);
            // The row count executeUpdate returns is discarded, so a failed or empty insert shows
            // up only as a printed stack trace.
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the counter setters, this one first checks that a row exists and returns without
     * touching the database when it does not.
     */
    public void setPlayerName(UUID uuid, String playerName) {
        if (!doesPlayerExist(uuid)) {
            return;
        }

        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_PLAYER_NAME.getQuery())) {
            // The new name binds to the first placeholder and the UUID to the second, so the
            // statement must put the name placeholder before the key placeholder.
            ps.setString(1, playerName);
            ps.setString(2, uuid.toString());

            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Like every counter setter here, this overwrites the column with the given value rather than
     * adding to it. To count one more block, callers read the current value with the matching
     * getter, add one, and write the sum back. For example, reading 4 and writing 5 takes two
     * separate statements.
     */
    public void setCoal(UUID uuid, int coal) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_COAL.getQuery())) {
            ps.setInt(1, coal);
            ps.setString(2, uuid.toString());
            // No existence check precedes the update, and its row count is ignored, so a UUID with
            // no row produces no error and no change.
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * The value binds at placeholder 1 and the UUID at placeholder 2, the same order every counter
     * setter uses.
     */
    public void setIron(UUID uuid, int iron) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_IRON.getQuery())) {
            ps.setInt(1, iron);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void setGold(UUID uuid, int gold) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_GOLD.getQuery())) {
            ps.setInt(1, gold);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void setRedstone(UUID uuid, int redstone) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_REDSTONE.getQuery())) {
            ps.setInt(1, redstone);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void setLapis(UUID uuid, int lapis) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_LAPIS.getQuery())) {
            ps.setInt(1, lapis);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void setDiamonds(UUID uuid, int diamonds) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_DIAMONDS.getQuery())) {
            ps.setInt(1, diamonds);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void setEmeralds(UUID uuid, int emeralds) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_EMERALDS.getQuery())) {
            ps.setInt(1, emeralds);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like every getter here, this runs the full GET_PLAYERDATA row query, moves to its row and
     * reads one column by label; a UUID with no row reads 0. The label must match the column name
     * in the players table.
     */
    public int getCoal (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("Coal") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Each getter runs its own full-row query, so reading several counters for one player costs
     * one query per counter.
     */
    public int getIron (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("Iron") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    } public int getGold (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("Gold") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public int getRedstone (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("Redstone") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public int getLapis (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("Lapis") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public int getDiamonds (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("Diamonds") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public int getEmeralds (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("Emeralds") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Copper has both a setter and a getter, reading the Copper label.
     */
    public int getCopper (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("Copper") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * The label is lowercase while the earlier getters capitalise theirs. This still works because
     * JDBC treats column labels case-insensitively.
     */
    public int getDeepslateCopper (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("deepcopper") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Setters accept any int, including negatives; the value is written as given.
     */
    public void setCopper(UUID uuid, int copper) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_COPPER.getQuery())) {
            ps.setInt(1, copper);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deepslate copper is stored apart from plain copper, so the two counters change
     * independently.
     */
    public void setDeepslateCopper(UUID uuid, int deepCopper) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_DEEP_COPPER.getQuery())) {
            ps.setInt(1, deepCopper);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other deepslate setters, this writes its own column through its own Query constant
     * and never touches the plain-ore counterpart.
     */
    public void setDeepslateCoal(UUID uuid, int deepCoal) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_DEEP_COAL.getQuery())) {
            ps.setInt(1, deepCoal);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void setDeepslateIron(UUID uuid, int deepIron) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_DEEP_IRON.getQuery())) {
            ps.setInt(1, deepIron);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void setDeepslateGold(UUID uuid, int deepGold) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_DEEP_GOLD.getQuery())) {
            ps.setInt(1, deepGold);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void setDeepslateRedstone(UUID uuid, int deepRedstone) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_DEEP_REDSTONE.getQuery())) {
            ps.setInt(1, deepRedstone);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void setDeepslateLapis(UUID uuid, int deepLapis) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_DEEP_LAPIS.getQuery())) {
            ps.setInt(1, deepLapis);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void setDeepslateDiamonds(UUID uuid, int deepDiamonds) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_DEEP_DIAMONDS.getQuery())) {
            ps.setInt(1, deepDiamonds);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void setDeepslateEmeralds(UUID uuid, int deepEmeralds) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_DEEP_EMERALDS.getQuery())) {
            ps.setInt(1, deepEmeralds);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Nether counters use the same overwrite pattern as the overworld ones, keyed by the same UUID
     * row.
     */
    public void setAncientDebris(UUID uuid, int ancientDebris) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_ANCIENT_DEBRIS.getQuery())) {
            ps.setInt(1, ancientDebris);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void setNetherGold(UUID uuid, int netherGold) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_NETHER_GOLD.getQuery())) {
            ps.setInt(1, netherGold);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the deepcoal column, the one setDeepslateCoal writes; an absent row yields 0, the same
     * as a zeroed counter.
     */
    public int getDeepslateCoal (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("deepcoal") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public int getDeepslateIron (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("deepiron") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    } public int getDeepslateGold (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("deepgold") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public int getDeepslateRedstone (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("deepredstone") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public int getDeepslateLapis (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("deeplapis") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public int getDeepslateDiamonds (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("deepdiamonds") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public int getDeepslateEmeralds (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("deepemeralds") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public int getAncientDebris (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("ancientdebris") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Reads the nethergold column that setNetherGold writes.
     */
    public int getNetheGold (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("nethergold") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Nether quartz is the last counter here. Its setter follows it, and it is one of the 19
     * columns zeroed on insert.
     */
    public int getNetherquartz (UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            return results.next() ? results.getInt("netherquartz") : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * The value binds before the UUID, matching the placeholder order the other counter setters
     * use.
     */
    public void setNetherquartz(UUID uuid, int netherquartz) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.SET_NETHER_QUARTZ.getQuery())) {
            ps.setInt(1, netherquartz);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check lets this run safely even if connect never ran. After closing, the pool
     * refuses new connections until connect builds a fresh one.
     */
    public void disconnect() {
        if (hikari != null) {
            hikari.close();
        }
    }

    /**
     * Uses a plain Statement because the table definition takes no parameters. connect runs it
     * each time, so the statement must tolerate a table that already exists.
     */
    private void createTablesIfNotExist() {
        try (Connection connection = hikari.getConnection();
             Statement statement = connection.createStatement()) {
            // The statement's result count is ignored; only a thrown SQLException signals a
            // failure, and that is printed and swallowed.
            statement.executeUpdate(Query.CREATE_PLAYERS_TABLE.getQuery());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * This runs the same full-row query the getters use. It counts a player as present when at
     * least one row comes back.
     */
    public boolean doesPlayerExist(UUID uuid) {
        try (Connection connection = hikari.getConnection();
             PreparedStatement ps = connection.prepareStatement(Query.GET_PLAYERDATA.getQuery())) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            // The ResultSet is not closed on its own; it closes with the PreparedStatement when
            // the try block ends, as JDBC requires.
            return results.next();
        } catch (SQLException e) {
            e.printStackTrace();
            // On an SQL error this reports absent, which makes createPlayerData try the insert and
            // makes setPlayerName skip its update.
            return false;
        }
    }
}
