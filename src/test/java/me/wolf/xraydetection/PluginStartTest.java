/*
 * Runs the server with no script lines and checks that the plugin enables and disables and leaves
 * its config and database files behind.
 */
package me.wolf.xraydetection;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginStartTest {

    @Test
    void enablesWithItsConfigAndDatabaseAndDisablesOnStop(@TempDir Path folder) throws Exception {
        StandInServer server = new StandInServer(folder);

        String out = server.run();

        assertTrue(out.contains("[XrayDetection] Enabling XrayDetection v1.0"), out);
        assertTrue(out.contains("[XrayDetection] Disabling XrayDetection v1.0"), out);
        // saveDefaultConfig and the SQLite connection create these files in the plugin folder.
        assertTrue(Files.exists(server.file("config.yml")));
        assertTrue(Files.exists(server.file("database.db")));
    }
}
