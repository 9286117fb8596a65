// Stand-in (stubs/) for a Discord text channel as DiscordSRV hands it out: known by its name.
package github.scarsz.discordsrv.dependencies.jda.api.entities;

public class TextChannel {
    private final String name;

    public TextChannel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
