/*
 * Drives StandInServer with scripted join, perm, cmd, block and break lines and checks the text
 * that run returns. The asserts fix these rules. A break alerts staff who have alerts on: in game
 * with a click that runs /xray tp, in the console, and on Discord under runWithDiscord. The count
 * covers the connected ores of the broken type, and breaking that type again stays quiet until the
 * type changes. A false toggle, xray.ignore, a world off the list or alerts turned off silences
 * the alert, while spawners alert on every break.
 */
package me.wolf.xraydetection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OreAlertTest {

    @TempDir
    Path folder;

    /** Staff member A with alerts on and miner B online, then the given lines. */
    private static String[] afterAlertsOn(String... lines) {
        // A joins, gets xray.staff and turns alerts on, then B joins as the miner.
        return Stream.concat(Stream.of("join A", "perm A xray.staff", "cmd A xray alerts", "join B"), Stream.of(lines))
                .toArray(String[]::new);
    }

    @Test
    void staffGetOneAlertPerOreTypeChangeInGameInTheConsoleAndOnDiscord() throws Exception {
        // Three touching diamond ores at 0 60 0, 0 61 0 and 1 61 0; B breaks two, but only the
        // first break alerts, with the full count of 3.
        String out = new StandInServer(folder).runWithDiscord(afterAlertsOn(
                "block world 0 60 0 DIAMOND_ORE", "block world 0 61 0 DIAMOND_ORE", "block world 1 61 0 DIAMOND_ORE",
                "break B 0 60 0", "break B 0 61 0"));

        assertEquals(1, StandInServer.count(out, "[to A] Ore alerts turned on"), out);
        assertEquals(1, StandInServer.count(out, "[to A] B found 3 diamond ore in world at 0 60 0 [click: /xray tp world 0 60 0]"), out);
        assertEquals(1, StandInServer.count(out, "[console] B found 3 diamond ore in world at 0 60 0"), out);
        // The timestamp varies, so only the text up to it is matched.
        assertTrue(out.contains("[discord #XrayDetection] B found 3 diamond ore in world at 0 60 0 --> TimeStamp: ["), out);
        // Three found lines in all: one in game, one in the console and one on Discord.
        assertEquals(3, out.lines().filter(line -> line.contains("found")).count(), out);
    }

    @Test
    void aChangeOfOreTypeAlertsAgainAndALoneOreCountsOne() throws Exception {
        // Trace: the diamond at 0 60 0 alerts with a vein of 2; the coal at 5 60 0 is a new type
        // and alerts 1; the diamond at 0 61 0 follows a type change and alerts 1, since its
        // neighbour is already broken.
        String out = new StandInServer(folder).run(afterAlertsOn(
                "block world 0 60 0 DIAMOND_ORE", "block world 0 61 0 DIAMOND_ORE", "block world 5 60 0 COAL_ORE",
                "break B 0 60 0", "break B 5 60 0", "break B 0 61 0"));

        assertEquals(1, StandInServer.count(out, "[to A] B found 2 diamond ore in world at 0 60 0 [click: /xray tp world 0 60 0]"), out);
        assertEquals(1, StandInServer.count(out, "[to A] B found 1 coal ore in world at 5 60 0 [click: /xray tp world 5 60 0]"), out);
        assertEquals(1, StandInServer.count(out, "[to A] B found 1 diamond ore in world at 0 61 0 [click: /xray tp world 0 61 0]"), out);
        assertFalse(out.contains("[discord"), out);
    }

    @Test
    void theAlertsClickTakesStaffToTheOreInItsOwnWorld() throws Exception {
        String out = new StandInServer(folder).run("join A", "perm A xray.staff", "cmd A xray alerts",
                "join B world_nether", "block world_nether 4 30 7 NETHER_QUARTZ_ORE", "break B 4 30 7",
                "cmd A xray tp world_nether 4 30 7");

        assertTrue(out.contains("[to A] B found 1 nether quartz ore in world_nether at 4 30 7 [click: /xray tp world_nether 4 30 7]"), out);
        // XrayCommand adds 0.5 to x and z, so block 4 30 7 becomes 4.5 30.0 7.5.
        assertTrue(out.contains("[server] A teleported to world_nether 4.5 30.0 7.5"), out);
    }

    @Test
    void anOreWhoseToggleIsFalseAlertsNobody() throws Exception {
        StandInServer server = new StandInServer(folder);
        server.config(Map.of("coal", false));

        String out = server.run(afterAlertsOn("block world 5 60 0 COAL_ORE", "break B 5 60 0"));

        assertFalse(out.contains("found"), out);
    }

    @Test
    void aMinerWithXrayIgnoreAlertsNobody() throws Exception {
        String out = new StandInServer(folder).run(afterAlertsOn("perm B xray.ignore",
                "block world 5 60 0 COAL_ORE", "break B 5 60 0"));

        assertFalse(out.contains("found"), out);
    }

    @Test
    void aMinerInAWorldOffTheListAlertsNoStaff() throws Exception {
        // B mines in mining_world, which the test expects to be missing from the default
        // alerted-worlds.
        String out = new StandInServer(folder).run("join A", "perm A xray.staff", "cmd A xray alerts",
                "join B mining_world", "block mining_world 5 60 0 COAL_ORE", "break B 5 60 0");

        assertFalse(out.contains("[to A] B found"), out);
    }

    @Test
    void everySpawnerBreakAlertsStaffAndTheConsole() throws Exception {
        // The same spot is filled with a spawner and broken twice, and each break alerts with a
        // count of 1.
        String out = new StandInServer(folder).run(afterAlertsOn(
                "block world 8 60 0 SPAWNER", "break B 8 60 0", "block world 8 60 0 SPAWNER", "break B 8 60 0"));

        assertEquals(2, StandInServer.count(out, "[to A] B found 1 spawner in world at 8 60 0 [click: /xray tp world 8 60 0]"), out);
        assertEquals(2, StandInServer.count(out, "[console] B found 1 spawner in world at 8 60 0"), out);
    }

    @Test
    void alertsTurnedOffAgainReachNobody() throws Exception {
        String out = new StandInServer(folder).run(afterAlertsOn("cmd A xray alerts",
                "block world 5 60 0 COAL_ORE", "break B 5 60 0"));

        assertTrue(out.contains("[to A] Ore alerts turned off"), out);
        assertFalse(out.contains("[to A] B found"), out);
    }

    @Test
    void theCommandNeedsXrayStaffAnArgumentAndAPlayer() throws Exception {
        // A is refused before holding xray.staff. After it, a bare /xray and an unknown argument
        // both get the usage line. The console line is turned away, so alerts are never toggled.
        String out = new StandInServer(folder).run("join A", "cmd A xray alerts", "perm A xray.staff",
                "cmd A xray", "cmd A xray nonsense", "/xray alerts");

        assertTrue(out.contains("[to A] You do not have permission to use this command."), out);
        assertEquals(2, StandInServer.count(out, "[to A] /xray <alerts|settings>"), out);
        assertTrue(out.contains("[console] Only players can use this command!"), out);
        assertFalse(out.contains("Ore alerts turned"), out);
    }
}
