/*
 * Handles the click side of the value editor. A click in the inventory whose title matches the
 * configured value-editor-menu-title stores an edit code for the player in the plugin's editor
 * map, closes the menu and prompts in chat. ValueChatListener then applies the next chat line
 * against that code. The clicked item's material selects the code, from 0 for paper to 22 for
 * nether quartz ore, while the barrier reopens the settings menu without storing a code.
 */
package me.wolf.xraydetection.listener;

import com.cryptomorin.xseries.XMaterial;

import java.util.Objects;
import java.util.UUID;

import me.wolf.xraydetection.XrayDetectionPlugin;
import me.wolf.xraydetection.util.ColorUtil;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class ValueEditorListener implements Listener {

    /**
     * This is the same plugin lookup the chat listener uses, so both listeners share the plugin's
     * editor map.
     */
    private final XrayDetectionPlugin plugin = XrayDetectionPlugin.getInstance();

    private final FileConfiguration cfg = plugin.getConfig();

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // getWhoClicked returns a HumanEntity, which is cast to Player to reach the UUID and to
        // send chat messages.
        Player player = (Player) event.getWhoClicked();
        UUID uuid = player.getUniqueId();

        // Empty slots and items without meta or lore return here, before the title check, so this
        // listener does not cancel those clicks.
        if (event.getCurrentItem() == null) return;
        if (event.getCurrentItem().getItemMeta() == null) return;
        if (event.getCurrentItem().getItemMeta().getLore() == null) return;

        ItemStack clicked = event.getCurrentItem();

        // The configured title is passed through ColorUtil.colorize and then compared to the open
        // view's title, ignoring case.
        if (event.getView().getTitle().equalsIgnoreCase(ColorUtil.colorize(cfg.getString("value-editor-menu-title")))) {
            if (Objects.requireNonNull(event.getCurrentItem().getItemMeta()).hasLore()) {
                // Each material maps to one fixed code. These codes must stay in step with the
                // branches in ValueChatListener, where code 0 writes required-ores and code 22
                // writes mined-nether-quartz.
                if (clicked.getType() == Material.PAPER) {
                    plugin.getEditorMap().put(uuid, 0);
                    sendMsg(player, "required ores");
                } else if (clicked.getType() == XMaterial.CLOCK.parseMaterial()) {
                    plugin.getEditorMap().put(uuid, 1);
                    sendMsg(player, "mine duration");
                } else if (clicked.getType() == XMaterial.BARRIER.parseMaterial()) {
                    // The barrier stores no code, so a later chat line from this player is not
                    // captured.
                    plugin.getMenuManager().openSettingsMenu(player);
                } else if (clicked.getType() == XMaterial.NAME_TAG.parseMaterial()) {
                    plugin.getEditorMap().put(uuid, 2);
                    // The total ore prompt lists {player}, {totalores} and {time}, unlike the
                    // per-block prompt in sendInfoMsg, which offers {amount}.
                    player.sendMessage(ColorUtil.colorize("&cEdit the 'total ore message' Placeholders: \n" + "&b{player} &7for the miners name \n" + "&b{totalores} &7for the total ores mined \n" + "&b{time} &7for the amount of time the player mined the ores in \n" + "&cType &4cancel &cin the chat to cancel this!"));
                    player.closeInventory();
                } else if (clicked.getType() == Material.COAL) {
                    plugin.getEditorMap().put(uuid, 3);
                    // sendInfoMsg joins the label directly onto "Placeholders:", so the trailing
                    // space in the label is what separates the two words.
                    sendInfoMsg(player, "Mined Coal Message ");
                } else if (clicked.getType() == Material.IRON_INGOT) {
                    plugin.getEditorMap().put(uuid, 4);
                    sendInfoMsg(player, "Mined Iron Message ");
                } else if (clicked.getType() == Material.GOLD_INGOT) {
                    plugin.getEditorMap().put(uuid, 5);
                    sendInfoMsg(player, "Mined Gold Message ");
                } else if (clicked.getType() == Material.REDSTONE) {
                    plugin.getEditorMap().put(uuid, 6);
                    sendInfoMsg(player, "Mined Redstone Message ");
                } else if (clicked.getType() == XMaterial.LAPIS_LAZULI.parseMaterial()) {
                    plugin.getEditorMap().put(uuid, 7);
                    sendInfoMsg(player, "Mined Lapis Message ");
                } else if (clicked.getType() == Material.DIAMOND) {
                    plugin.getEditorMap().put(uuid, 8);
                    sendInfoMsg(player, "Mined Diamond Message ");
                } else if (clicked.getType() == Material.EMERALD) {
                    plugin.getEditorMap().put(uuid, 9);
                    sendInfoMsg(player, "Mined Emerald Message ");
                } else if (clicked.getType() == XMaterial.COPPER_INGOT.parseMaterial()) {
                    plugin.getEditorMap().put(uuid, 10);
                    sendInfoMsg(player, "Mined Copper Message ");
                } else if (clicked.getType() == XMaterial.DEEPSLATE_COPPER_ORE.parseMaterial()) {
                    // Code 11 is deepslate copper, while code 12 below is deepslate coal: the
                    // deepslate codes are ordered differently from the plain ores at 3 to 10.
                    plugin.getEditorMap().put(uuid, 11);
                    sendInfoMsg(player, "Mined Deepslate Copper Message ");
                } else if (clicked.getType() == XMaterial.DEEPSLATE_COAL_ORE.parseMaterial()) {
                    plugin.getEditorMap().put(uuid, 12);
                    sendInfoMsg(player, "Mined Deepslate Coal Message ");
                } else if (clicked.getType() == XMaterial.DEEPSLATE_IRON_ORE.parseMaterial()) {
                    plugin.getEditorMap().put(uuid, 13);
                    sendInfoMsg(player, "Mined Deepslate Iron Message ");
                } else if (clicked.getType() == XMaterial.DEEPSLATE_GOLD_ORE.parseMaterial()) {
                    plugin.getEditorMap().put(uuid, 14);
                    sendInfoMsg(player, "Mined Deepslate Gold Message ");
                } else if (clicked.getType() == XMaterial.DEEPSLATE_REDSTONE_ORE.parseMaterial()) {
                    plugin.getEditorMap().put(uuid, 15);
                    sendInfoMsg(player, "Mined Deepslate Redstone Message ");
                } else if (clicked.getType() == XMaterial.DEEPSLATE_LAPIS_ORE.parseMaterial()) {
                    plugin.getEditorMap().put(uuid, 16);
                    sendInfoMsg(player, "Mined Deepslate Lapis Message ");
                } else if (clicked.getType() == XMaterial.DEEPSLATE_DIAMOND_ORE.parseMaterial()) {
                    plugin.getEditorMap().put(uuid, 17);
                    sendInfoMsg(player, "Mined Deepslate Diamond Message ");
                } else if (clicked.getType() == XMaterial.DEEPSLATE_EMERALD_ORE.parseMaterial()) {
                    plugin.getEditorMap().put(uuid, 18);
                    sendInfoMsg(player, "Mined Deepslate Emerald Message ");
                } else if (clicked.getType() == XMaterial.SPAWNER.parseMaterial()) {
                    plugin.getEditorMap().put(uuid, 19);
                    sendInfoMsg(player, "Mined Spawner Message");
                } else if (clicked.getType() == XMaterial.ANCIENT_DEBRIS.parseMaterial()) {
                    plugin.getEditorMap().put(uuid, 20);
                    sendInfoMsg(player, "Mined Ancient Debris Message");
                } else if (clicked.getType() == XMaterial.NETHER_GOLD_ORE.parseMaterial()) {
                    plugin.getEditorMap().put(uuid, 21);
                    sendInfoMsg(player, "Mined Nether Gold Message");
                } else if (clicked.getType() == XMaterial.NETHER_QUARTZ_ORE.parseMaterial()) {
                    plugin.getEditorMap().put(uuid, 22);
                    sendInfoMsg(player, "Mined Nether Quartz Message");
                }
            }
            // Every lore-bearing click inside the editor menu is cancelled, including clicks on
            // items that match no branch, so items cannot be moved out of the menu.
            event.setCancelled(true);
        }
    }

    /**
     * Prompts for a per-block message and lists {player} and {amount}. It then closes the menu so
     * the player can reply in chat.
     */
    public void sendInfoMsg(Player player, String s) {
        player.sendMessage(ColorUtil.colorize("&cEdit the " + s + "Placeholders: \n" + "&b{player} &7for the miners name \n" + "&b{amount} &7for the total ores mined \n" + "&cType &4cancel &cin the chat to cancel this!"));
        player.closeInventory();

    }

    /**
     * Prompts for an integer value. The label s is spliced into the sentence, so "required ores"
     * yields "...to update the required ores". Closing the inventory afterwards lets the player
     * type the reply.
     */
    public void sendMsg(Player player, String s) {
        player.sendMessage(ColorUtil.colorize("&cType a value (integer) in the chat to update the " + s + "\n&cType &4cancel &cin the chat to cancel this!"));
        player.closeInventory();
    }


}
