// Stand-in (stubs/) for the DiscordSRV plugin, registered as "DiscordSRV" only when the stand-in
// server is started with --discordsrv. Each game channel name maps to the Discord channel of that name.
package github.scarsz.discordsrv;

import github.scarsz.discordsrv.dependencies.jda.api.entities.TextChannel;

import org.bukkit.plugin.java.JavaPlugin;

public class DiscordSRV extends JavaPlugin {
    private static DiscordSRV plugin;

    public DiscordSRV() {
        plugin = this;
    }

    public static DiscordSRV getPlugin() {
        return plugin;
    }

    public TextChannel getDestinationTextChannelForGameChannelName(String gameChannelName) {
        return new TextChannel(gameChannelName);
    }
}
