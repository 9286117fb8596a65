package me.wolf.xraydetection;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

/**
 * The built plugin jar in the plugins folder of a server folder of its own, run on the stand-in
 * server from stubs/ as the README starts it, one typed line per action.
 */
final class StandInServer {

    private final Path folder;

    StandInServer(Path folder) throws IOException {
        this.folder = folder;
        Files.createDirectories(folder.resolve("plugins"));
        Path jar = Paths.get(System.getProperty("plugin.jar"));
        Files.copy(jar, folder.resolve("plugins").resolve(jar.getFileName()));
    }

    Path file(String name) {
        return folder.resolve("plugins/XrayDetection").resolve(name);
    }

    /** Writes the plugin's default config.yml with these values in place, before the first start. */
    void config(Map<String, Object> values) throws IOException {
        Map<String, Object> config = new Yaml().load(Files.readString(Paths.get("src/main/resources/config.yml")));
        config.putAll(values);
        Files.createDirectories(file("config.yml").getParent());
        Files.writeString(file("config.yml"), new Yaml().dump(config));
    }

    /** How many of the printed lines are exactly this line. */
    static long count(String out, String line) {
        return out.lines().filter(line::equals).count();
    }

    /** Starts the server, types the lines and then stop, and returns all that it printed. */
    String run(String... lines) throws Exception {
        return run(false, lines);
    }

    String runWithDiscord(String... lines) throws Exception {
        return run(true, lines);
    }

    private String run(boolean discord, String... lines) throws Exception {
        List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-jar", new File(Bukkit.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()));
        if (discord) {
            command.add("--discordsrv");
        }
        Process process = new ProcessBuilder(command).directory(folder.toFile())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(String.join("\n", lines) + "\nstop\n");
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor(60, TimeUnit.SECONDS);
        return out;
    }
}
