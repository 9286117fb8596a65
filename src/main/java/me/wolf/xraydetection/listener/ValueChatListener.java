/*
 * Handles the chat side of the value editor. A click in the editor menu stores an edit code for
 * the player in the plugin's editor map, and the player's next chat line is then taken as the new
 * value. That value is written to the plugin config, saved, and the code is cleared. Codes 0 and 1
 * accept integers for required-ores and mine-duration. Codes 2 to 22 accept free text, which is
 * passed through ColorUtil.colorize and stored under a message key. Typing cancel drops the code
 * and leaves the config untouched, and chat from players with no code passes through unchanged.
 */
package me.wolf.xraydetection.listener;

import java.util.UUID;

import me.wolf.xraydetection.XrayDetectionPlugin;
import me.wolf.xraydetection.util.ColorUtil;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ValueChatListener implements Listener {

    /**
     * Resolved once, when the listener is constructed, from XrayDetectionPlugin.getInstance(). The
     * editor map, saveConfig and the config below are all reached through this reference.
     */
    private final XrayDetectionPlugin plugin = XrayDetectionPlugin.getInstance();

    /**
     * The configuration object captured at construction. Every branch writes into this object with
     * cfg.set and then calls plugin.saveConfig() so the change is persisted.
     */
    private final FileConfiguration cfg = plugin.getConfig();

    /**
     * Runs for every chat line, and the sender's stored code selects which key the message
     * updates. For codes 0 to 22, each path (success, cancel or bad number) removes the code, so
     * one chat line finishes exactly one edit.
     */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();
        String message = event.getMessage();

        // only players currently editing a value are handled here
        if (plugin.getEditorMap().isEmpty() || !plugin.getEditorMap().containsKey(uuid)) return;

        // Code 0 is stored when the paper item in the editor menu is clicked, and it targets
        // required-ores.
        if (plugin.getEditorMap().get(uuid) == 0) {
            try {
                // Because equalsIgnoreCase is used, Cancel or CANCEL also abort the edit, and the
                // config keeps its previous value.
                if (message.equalsIgnoreCase("cancel")) {
                    plugin.getEditorMap().remove(uuid);
                    player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
                } else {
                    // Integer.parseInt neither trims nor accepts decimals: 12 gives 12, but " 12",
                    // 12.5 or abc throw and jump to the catch before anything is written.
                    int value = Integer.parseInt(message);
                    if (!message.equals("cancel")) {
                        // cfg.set replaces whatever value was stored under the key before.
                        cfg.set("required-ores", value);
                    }
                    // Saving happens only after a successful parse, so a rejected entry never
                    // reaches the file.
                    plugin.saveConfig();
                    // Clearing the code after saving makes the player's next chat line ordinary
                    // chat again.
                    plugin.getEditorMap().remove(uuid);
                    player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the required-ores to &2" + value + "&a!"));
                }
                // Cancelling the chat event keeps the typed value, or the cancel word, out of
                // public chat.
                event.setCancelled(true);
            } catch (NumberFormatException e) {
                // A non-integer abandons the edit rather than waiting for another try: the code is
                // removed, so the player must click the paper item again to enter a new value.
                player.sendMessage(ColorUtil.colorize("&4Please only use integers!"));
                plugin.getEditorMap().remove(uuid);
                event.setCancelled(true);

            }
        } else if (plugin.getEditorMap().get(uuid) == 1) {
            // Code 1 is stored by the clock item and goes through the same parse, save and clear
            // steps as code 0.
            try {
                if (message.equalsIgnoreCase("cancel")) {
                    plugin.getEditorMap().remove(uuid);
                    player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
                } else {
                    // Example: typing 300 stores the integer 300 under mine-duration, while typing
                    // 5m throws NumberFormatException and leaves the old duration in place.
                    int value = Integer.parseInt(message);
                    if (!message.equals("cancel")) {
                        // Only this key differs from the code 0 branch, so adding another integer
                        // setting means copying this block with a new code and key.
                        cfg.set("mine-duration", value);
                    }
                    plugin.saveConfig();
                    plugin.getEditorMap().remove(uuid);
                    player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the mine-duration to &2" + value + "&a!"));
                }
                event.setCancelled(true);
            } catch (NumberFormatException e) {
                // As with code 0, the failed edit is dropped here rather than kept open for a
                // retry.
                player.sendMessage(ColorUtil.colorize("&4Please only use integers!"));
                plugin.getEditorMap().remove(uuid);
                event.setCancelled(true);

            }
        } else if (plugin.getEditorMap().get(uuid) == 2) {
            // Code 2 comes from the name tag item and takes free text for total-ore-notification.
            // Nothing is parsed, so any line other than cancel is accepted.
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                // In the text branches the code is removed before the write, whereas in the
                // numeric branches removal follows the save. Either way, the code is gone by the
                // time the message is sent.
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    // What is stored is the string returned by ColorUtil.colorize(message), not
                    // the raw chat text.
                    cfg.set("total-ore-notification", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                // The confirmation runs the raw message through ColorUtil.colorize again, so the
                // player sees the new text in the same form that was saved.
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            // The event is cancelled on both the cancel path and the save path.
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 3) {
            // Code 3, from the coal item, starts the per-block message branches. Codes 3 to 22 all
            // repeat the steps of code 2 and differ only in the config key they write.
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    // Example: typing "&eCoal found by {player}" stores the colorized string under
                    // mined-coal. The {player} and {amount} placeholders listed in the menu prompt
                    // are kept exactly as typed.
                    cfg.set("mined-coal", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 4) {
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    // Code 4 pairs with the iron ingot item in the editor menu.
                    cfg.set("mined-iron", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 5) {
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    // Code 5 pairs with the gold ingot item.
                    cfg.set("mined-gold", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 6) {
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    // Codes 6 to 9 pair with the redstone, lapis lazuli, diamond and emerald
                    // items, in that order.
                    cfg.set("mined-redstone", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 7) {
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    cfg.set("mined-lapis", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 8) {
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    // Any earlier diamond message is overwritten, not appended to.
                    cfg.set("mined-diamond", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 9) {
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    cfg.set("mined-emerald", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 10) {
            // Code 10 pairs with the copper ingot. Codes 11 to 18 pair with the deepslate ore
            // items and write keys beginning with mined-deepslate-.
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    cfg.set("mined-copper", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 11) {
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    // The deepslate codes run copper, coal, iron, gold, redstone, lapis, diamond,
                    // emerald from 11 to 18, which is not the same order as the plain ores at 3 to
                    // 10.
                    cfg.set("mined-deepslate-copper", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 12) {
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    cfg.set("mined-deepslate-coal", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 13) {
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    cfg.set("mined-deepslate-iron", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 14) {
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    // Code 14 is set by the deepslate gold ore item.
                    cfg.set("mined-deepslate-gold", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 15) {
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    cfg.set("mined-deepslate-redstone", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 16) {
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    cfg.set("mined-deepslate-lapis", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 17) {
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    cfg.set("mined-deepslate-diamond", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 18) {
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    // Code 18 is set by the deepslate emerald ore item, the last of the deepslate
                    // group.
                    cfg.set("mined-deepslate-emerald", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 19) {
            // Codes 19 to 22 come from the spawner, ancient debris, nether gold ore and nether
            // quartz ore items.
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    cfg.set("mined-spawner", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 20) {
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    // The stored code alone decides the key here. If a player clicks a second menu
                    // item before typing, the later code replaces the first, and the message lands
                    // under the later key.
                    cfg.set("mined-ancient-debris", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 21) {
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    // Code 21 writes mined-nether-gold.
                    cfg.set("mined-nether-gold", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            event.setCancelled(true);
        } else if (plugin.getEditorMap().get(uuid) == 22) {
            if (message.equalsIgnoreCase("cancel")) {
                plugin.getEditorMap().remove(uuid);
                player.sendMessage(ColorUtil.colorize("&cCancelled operation"));
            } else {
                plugin.getEditorMap().remove(uuid);
                if (!message.equals("cancel")) {
                    // Code 22 is the highest code the editor menu assigns.
                    cfg.set("mined-nether-quartz", ColorUtil.colorize(message));
                }
                plugin.saveConfig();
                player.sendMessage(ColorUtil.colorize("&aSuccessfully updated the message to: " + message));
            }
            // A code outside 0 to 22 matches no branch, so the chat line is neither cancelled nor
            // consumed and the code stays in the map.
            event.setCancelled(true);
        }
    }

}
