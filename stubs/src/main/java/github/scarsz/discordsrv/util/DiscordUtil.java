// Stand-in (stubs/) for DiscordSRV's DiscordUtil: a message posted to a channel is printed as
// "[discord #<channel>] <text>".
package github.scarsz.discordsrv.util;

import github.scarsz.discordsrv.dependencies.jda.api.entities.TextChannel;

import org.bukkit.Server;

public final class DiscordUtil {
    private DiscordUtil() {
    }

    public static void sendMessage(TextChannel channel, String message) {
        Server.print("[discord #" + channel.getName() + "]", message);
    }
}
