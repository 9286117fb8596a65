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

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.InventoryView;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        if (Arrays.asList(args).contains("--discordsrv")) {
            DiscordSRV discordSRV = new DiscordSRV();
            discordSRV.init(Map.of("name", "DiscordSRV", "version", "1.0-stand-in"), null);
            server.getPluginManager().enablePlugin(discordSRV);
        }
        server.getPluginManager().loadPlugins(new File("plugins"));
        Server.print("[server]", "Done; type a line, or stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // A real server ticks 20 times a second on its own, but here no tick passes except on a
        // wait line, and each line's asynchronous tasks are waited for before the next line is
        // read.
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                run(server, line.trim());
            } catch (RuntimeException e) {
                Server.print("[server]", "Cannot read '" + line + "': " + e.getMessage());
            }
            server.getScheduler().awaitAsync();
        }
        server.getPluginManager().disablePlugins();
        server.getScheduler().shutdown();
        Server.print("[server]", "Stopped");
    }

    /** Does what one typed line says; the README lists the lines. */
    private static void run(Server server, String line) {
        if (line.startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), line.substring(1));
            return;
        }
        String[] words = line.split(" +");
        switch (words[0]) {
            case "join" -> {
                UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8));
                Player player = new Player(words[1], uuid, server.getWorld(words.length > 2 ? words[2] : "world"));
                server.players().put(uuid, player);
                call(server, new PlayerJoinEvent(player));
            }
            case "quit" -> {
                Player player = player(server, words[1]);
                call(server, new PlayerQuitEvent(player));
                server.players().remove(player.getUniqueId());
            }
            case "perm" -> player(server, words[1]).addPermission(words[2]);
            case "block" -> server.getWorld(words[1]).setType(Integer.parseInt(words[2]), Integer.parseInt(words[3]),
                    Integer.parseInt(words[4]), Material.valueOf(words[5]));
            case "break" -> {
                Player player = player(server, words[1]);
                Block block = player.getWorld().getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]),
                        Integer.parseInt(words[4]));
                if (!call(server, new BlockBreakEvent(block, player))) {
                    block.setType(Material.AIR);
                }
            }
            case "cmd" -> server.dispatchCommand(player(server, words[1]), line.split(" +", 3)[2]);
            case "click" -> {
                Player player = player(server, words[1]);
                InventoryView view = player.getOpenView();
                if (view == null) {
                    throw new IllegalArgumentException(words[1] + " has no inventory open");
                }
                int slot = Integer.parseInt(words[2]);
                InventoryClickEvent click = new InventoryClickEvent(view, slot);
                if (!call(server, click) && click.getCurrentItem() != null) {
                    player.sendMessage("took " + click.getCurrentItem() + " from slot " + slot);
                    // A server would put the item on the player's cursor, but here it just leaves
                    // the menu and the player is only told about it.
                    view.getTopInventory().setItem(slot, null);
                }
            }
            case "chat" -> {
                Player player = player(server, words[1]);
                String message = line.split(" +", 3)[2];
                // Unlike a server, the line is printed as typed, so a handler's changes to the
                // message, format or recipients are not seen, and the event runs on this thread
                // rather than asynchronously.
                if (!call(server, new AsyncPlayerChatEvent(player, message))) {
                    Server.print("[chat]", "<" + player.getName() + "> " + message);
                }
            }
            case "wait" -> server.getScheduler().runTicks(Long.parseLong(words[1]));
            default -> throw new IllegalArgumentException("no such line");
        }
    }

    /** Hands the event to the plugins and tells whether they cancelled it. */
    private static boolean call(Server server, Event event) {
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    private static Player player(Server server, String name) {
        return server.getOnlinePlayers().stream().filter(player -> player.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(name + " is not online"));
    }
}
