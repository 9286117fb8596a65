/*
 * Drives the settings, ore toggle and value editor menus through scripted click and chat lines,
 * then reads the saved config.yml with SnakeYAML to check what was written. Runs on the same
 * StandInServer share its folder, so a value saved in one run is what the next run starts from.
 */
package me.wolf.xraydetection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class SettingsMenuTest {

    @TempDir
    Path folder;

    /** Staff member A with alerts on and miners B and C online, then the given lines. */
    private static String[] lines(String... lines) {
        // A joins with xray.staff and alerts on; B and C join as miners.
        return Stream.concat(Stream.of("join A", "perm A xray.staff", "cmd A xray alerts", "join B", "join C"),
                Stream.of(lines)).toArray(String[]::new);
    }

    private static Map<String, Object> config(StandInServer server) throws Exception {
        return new Yaml().load(Files.readString(server.file("config.yml")));
    }

    @Test
    void anOreToggleIsFlippedSavedAndShownAndHoldsBackThatOresAlerts() throws Exception {
        StandInServer server = new StandInServer(folder);

        // Slot 12 opens Ore Toggles and slot 0 flips coal. Slot 9, its pane, is no toggle key, so
        // clicking it does nothing. The coal break that follows then alerts nobody.
        String out = server.run(lines("cmd A xray settings", "click A 12", "click A 0", "click A 9",
                "block world 0 60 0 COAL_ORE", "break B 0 60 0"));

        List<String> lines = out.lines().toList();
        assertTrue(lines.containsAll(List.of("[to A] opened inventory: XrayDetection Settings",
                "[to A]   slot 12: DIAMOND_ORE 'Change ore settings'", "[to A]   slot 14: PAPER 'Change notification values'")), out);
        // Opened twice: once from slot 12 and once as the redraw after the flip.
        assertEquals(2, StandInServer.count(out, "[to A] opened inventory: Ore Toggles"), out);
        assertEquals(1, StandInServer.count(out, "[to A]   slot 9: RED_STAINED_GLASS_PANE 'False' lore: Current ore is toggled false"), out);
        assertEquals(false, config(server).get("coal"));
        assertFalse(out.contains("found"), out);
        assertFalse(out.contains(" took "), out);

        // A second run in the same folder starts with coal false, so the same clicks set it back
        // to true.
        server.run(lines("cmd A xray settings", "click A 12", "click A 0"));
        assertEquals(true, config(server).get("coal"));
    }

    @Test
    void theBackButtonsReturnToTheSettingsMenu() throws Exception {
        // Slot 53 is the back button in both sub-menus, so the settings menu opens three times.
        String out = new StandInServer(folder).run(lines("cmd A xray settings", "click A 12", "click A 53",
                "click A 14", "click A 53"));

        assertEquals(3, StandInServer.count(out, "[to A] opened inventory: XrayDetection Settings"), out);
        assertEquals(1, StandInServer.count(out, "[to A] opened inventory: Value Editor"), out);
        assertFalse(out.contains(" took "), out);
    }

    @Test
    void aTypedIntegerIsSavedAnythingElseRefusedAndCancelChangesNothing() throws Exception {
        StandInServer server = new StandInServer(folder);

        // Three edits: 12 is saved to required-ores, abc is refused as no integer, and cancel ends
        // the third edit, leaving mine-duration at 30.
        String out = server.run(lines("cmd A xray settings", "click A 14", "click A 14", "chat A 12",
                "cmd A xray settings", "click A 14", "click A 14", "chat A abc",
                "cmd A xray settings", "click A 14", "click A 16", "chat A cancel"));

        assertTrue(out.contains("[to A] Successfully updated the required-ores to 12!"), out);
        assertTrue(out.contains("[to A] Please only use integers!"), out);
        assertTrue(out.contains("[to A] Cancelled operation"), out);
        // Text typed as an edit is not passed on to chat.
        assertFalse(out.contains("[chat]"), out);
        assertEquals(12, config(server).get("required-ores"));
        assertEquals(30, config(server).get("mine-duration"));
    }

    @Test
    void anEditedMessageIsUsedByTheNextAlert() throws Exception {
        // Slot 0 of the value editor picks the alert message. The next alert fills in {player},
        // {amount}, {x}, {y} and {z}, and the &e code does not show in the output.
        String out = new StandInServer(folder).run(lines("cmd A xray settings", "click A 14", "click A 0",
                "chat A &e{player} struck coal x{amount} at {x} {y} {z}", "block world 3 60 0 COAL_ORE", "break C 3 60 0"));

        assertTrue(out.contains("[to A] C struck coal x1 at 3 60 0 [click: /xray tp world 3 60 0]"), out);
    }
}
