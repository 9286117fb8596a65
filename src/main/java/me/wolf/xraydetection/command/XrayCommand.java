package me.wolf.xraydetection.command;

import java.util.UUID;

import me.wolf.xraydetection.XrayDetectionPlugin;
import me.wolf.xraydetection.util.ColorUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /xray alerts turns the sender's ore alerts on or off and /xray settings opens the settings menu.
 * /xray tp <world> <x> <y> <z>, which a click on an ore alert runs, takes the sender to that ore in
 * its own world. Any other argument returns false, so the server shows the usage.
 */
public class XrayCommand implements CommandExecutor {

    private final XrayDetectionPlugin plugin = XrayDetectionPlugin.getInstance();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ColorUtil.colorize("&cOnly players can use this command!"));
            return true;
        }
        Player player = (Player) sender;
        UUID uuid = player.getUniqueId();
        if (args.length == 5 && args[0].equalsIgnoreCase("tp")) {
            // The middle of the block, where a /tp to whole coordinates lands.
            player.teleport(new Location(Bukkit.getWorld(args[1]), Integer.parseInt(args[2]) + 0.5,
                    Integer.parseInt(args[3]), Integer.parseInt(args[4]) + 0.5));
            return true;
        }
        if (args.length != 1) {
            return false;
        }

        if (args[0].equalsIgnoreCase("alerts")) {
            if (plugin.getNotificationToggle().remove(uuid) != null) {
                player.sendMessage(ColorUtil.colorize("&cOre alerts turned off"));
            } else {
                plugin.getNotificationToggle().put(uuid, true);
                player.sendMessage(ColorUtil.colorize("&aOre alerts turned on"));
            }
            return true;
        }
        if (args[0].equalsIgnoreCase("settings")) {
            plugin.getMenuManager().openSettingsMenu(player);
            return true;
        }
        return false;
    }
}
