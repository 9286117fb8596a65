package me.wolf.xraydetection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TotalOreAlertTest {

    @TempDir
    Path folder;

    private StandInServer server(boolean punishments) throws Exception {
        StandInServer server = new StandInServer(folder);
        // With required-ores 3 and ores-per-alert-timer-punishment 4, three ores give only an
        // alert to A. Four ores also give "kick B xray" when punishments are on.
        server.config(Map.of("required-ores", 3, "mine-duration", 5, "punishments", punishments,
                "ores-per-alert-timer-punishment", 4, "punishment-command", "kick {player} xray"));
        return server;
    }

    /** Staff member A with alerts on, then the lines, where "mine P n" is n coal ores mined by P. */
    private static String[] lines(String... lines) {
        List<String> all = new ArrayList<>(List.of("join A", "perm A xray.staff", "cmd A xray alerts", "join B", "join C"));
        for (String line : lines) {
            if (line.startsWith("mine ")) {
                String[] words = line.split(" ");
                for (int i = 0; i < Integer.parseInt(words[2]); i++) {
                    // Each ore is placed at x equal to the list size at that moment, so no two
                    // ores share a place. The break line then reuses that x, because size - 1 is
                    // the block line just added. With the 5 prefix lines, the first ore sits at x
                    // 5 and the second at x 7.
                    all.add("block world " + all.size() + " 60 0 COAL_ORE");
                    all.add("break " + words[1] + " " + (all.size() - 1) + " 60 0");
                }
            } else {
                all.add(line);
            }
        }
        return all.toArray(new String[0]);
    }

    /**
     * The sublist from the first line equal to the marker. When the marker is never printed,
     * indexOf gives -1 and subList throws, which fails the test.
     */
    private static List<String> after(String out, String marker) {
        List<String> lines = out.lines().toList();
        return lines.subList(lines.indexOf(marker), lines.size());
    }

    @Test
    void eachMinerIsAlertedAndPunishedForTheirOwnOresAfterTheWindow() throws Exception {
        // A's chat prints "[chat] <A> -" after wait 99 and before the final wait 1. The asserts
        // then require the alert and the kick to come after that marker. C's single ore stays
        // below the threshold of 3.
        String out = server(true).run(lines("mine B 4", "mine C 1", "wait 99", "chat A -", "wait 1"));

        List<String> afterWindow = after(out, "[chat] <A> -");
        assertEquals(1, afterWindow.stream().filter("[to A] B mined 4 ores in 5 seconds"::equals).count(), out);
        assertEquals(1, afterWindow.stream().filter("[server] kick B xray"::equals).count(), out);
        assertFalse(out.contains("C mined"), out);
        assertFalse(out.contains("kick C"), out);
    }

    @Test
    void theCountStartsAgainAfterTheWindowAndStaysQuietBelowTheThreshold() throws Exception {
        // The first round of 3 alerts once. The second round of 2 is counted apart from it, so it
        // stays below 3 and exactly one " mined " line is expected.
        String out = server(true).run(lines("mine B 3", "wait 100", "mine B 2", "wait 100"));

        assertEquals(List.of("[to A] B mined 3 ores in 5 seconds"),
                out.lines().filter(line -> line.contains(" mined ")).toList(), out);
        assertFalse(out.contains("kick"), out);
    }

    @Test
    void aMinerWhoQuitsInTheWindowStartsAtZeroWhenBack() throws Exception {
        // B's 3 ores before quitting would reach the threshold, yet no alert is expected. The one
        // ore after rejoining is counted from zero.
        String out = server(true).run(lines("mine B 3", "quit B", "wait 100", "join B", "mine B 1", "wait 100"));

        assertFalse(out.contains("B mined"), out);
        assertFalse(out.contains("kick"), out);
    }

    @Test
    void withoutPunishmentsNoCommandIsRun() throws Exception {
        // Four ores still alert A exactly once with punishments off, but no kick line may appear.
        String out = server(false).run(lines("mine B 4", "wait 100"));

        assertEquals(1, StandInServer.count(out, "[to A] B mined 4 ores in 5 seconds"), out);
        assertFalse(out.contains("[server] kick"), out);
    }
}
