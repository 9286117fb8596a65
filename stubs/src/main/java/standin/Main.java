// Stand-in (stubs/) for starting a Minecraft server: `java -jar standin-server-1.0.jar [--discordsrv]`
// in the server's folder loads and enables the plugin jars in ./plugins, then reads one line at a
// time from standard input until `stop` or its end, and disables them.
package standin;

import github.scarsz.discordsrv.DiscordSRV;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        if (Arrays.asList(args).contains("--discordsrv")) {
            DiscordSRV discordSRV = new DiscordSRV();
            discordSRV.init(Map.of("name", "DiscordSRV", "version", "stand-in"), null);
            server.getPluginManager().enablePlugin(discordSRV);
        }
        server.getPluginManager().loadPlugins(new File("plugins"));
        Server.print("[server]", "Done; type a line, or stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            Server.print("[server]", "Cannot read: " + line);
        }
        server.getPluginManager().disablePlugins();
        server.getScheduler().shutdown();
        Server.print("[server]", "Stopped");
    }
}
