/*
 * Routes inventory clicks by the open view's title, which is compared, ignoring case, with the
 * colorized settingmenu-title and oretoggle-menu-title from the config. A matched click is handled
 * by the clicked item's material alone. In the settings menu a diamond ore opens the ore toggle
 * menu and paper opens the value editor. In the ore toggle menu a barrier goes back, and an ore
 * icon flips that ore's boolean in the plugin config, saves config.yml and redraws the menu.
 */
package me.wolf.xraydetection.listener;

import com.cryptomorin.xseries.XMaterial;

import java.util.HashMap;
import java.util.Map;

import me.wolf.xraydetection.XrayDetectionPlugin;
import me.wolf.xraydetection.util.ColorUtil;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Handles clicks in the settings menu and in the ore toggle menu, each found by its configured
 * title. Every click in either menu is cancelled, so their items cannot be taken.
 */
public class MenuListener implements Listener {

    private final XrayDetectionPlugin plugin = XrayDetectionPlugin.getInstance();

    /**
     * The config object the plugin held at construction, so the flip below changes what
     * plugin.saveConfig writes as long as the config is not reloaded.
     */
    private final FileConfiguration cfg = plugin.getConfig();

    /**
     * The config toggle that each ore icon of the ore toggle menu flips: the keys
     * BlockBreakListener reads.
     */
    private final Map<Material, String> oreToggles = new HashMap<>();

    /**
     * The XMaterial lookups resolve each material on the running server version.
     */
    public MenuListener() {
        oreToggles.put(Material.COAL_ORE, "coal");
        oreToggles.put(Material.IRON_ORE, "iron");
        oreToggles.put(Material.GOLD_ORE, "gold");
        oreToggles.put(Material.REDSTONE_ORE, "redstone");
        oreToggles.put(Material.LAPIS_ORE, "lapis");
        oreToggles.put(Material.DIAMOND_ORE, "diamond");
        oreToggles.put(Material.EMERALD_ORE, "emerald");
        oreToggles.put(XMaterial.SPAWNER.parseMaterial(), "spawner");
        oreToggles.put(XMaterial.NETHER_QUARTZ_ORE.parseMaterial(), "nether-quartz");
        oreToggles.put(XMaterial.ANCIENT_DEBRIS.parseMaterial(), "ancient-debris");
        oreToggles.put(XMaterial.NETHER_GOLD_ORE.parseMaterial(), "nether-gold");
        oreToggles.put(XMaterial.COPPER_ORE.parseMaterial(), "copper");
        oreToggles.put(XMaterial.DEEPSLATE_COPPER_ORE.parseMaterial(), "deepslate-copper");
        oreToggles.put(XMaterial.DEEPSLATE_COAL_ORE.parseMaterial(), "deepslate-coal");
        oreToggles.put(XMaterial.DEEPSLATE_IRON_ORE.parseMaterial(), "deepslate-iron");
        oreToggles.put(XMaterial.DEEPSLATE_GOLD_ORE.parseMaterial(), "deepslate-gold");
        oreToggles.put(XMaterial.DEEPSLATE_REDSTONE_ORE.parseMaterial(), "deepslate-redstone");
        oreToggles.put(XMaterial.DEEPSLATE_LAPIS_ORE.parseMaterial(), "deepslate-lapis");
        oreToggles.put(XMaterial.DEEPSLATE_DIAMOND_ORE.parseMaterial(), "deepslate-diamond");
        oreToggles.put(XMaterial.DEEPSLATE_EMERALD_ORE.parseMaterial(), "deepslate-emerald");
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        String title = event.getView().getTitle();
        // Null when the clicked slot is empty; that case is checked only after the click is
        // cancelled.
        ItemStack clicked = event.getCurrentItem();

        if (title.equalsIgnoreCase(ColorUtil.colorize(cfg.getString("settingmenu-title")))) {
            // Cancelling first holds back every click under this title, even on empty slots or in
            // the player's own inventory, which shares the view and its title.
            event.setCancelled(true);
            if (clicked == null) return;
            // Only the material is checked, so the item's name and lore play no part.
            if (clicked.getType() == Material.DIAMOND_ORE) {
                plugin.getMenuManager().openOreToggleMenu(player);
            } else if (clicked.getType() == Material.PAPER) {
                plugin.getMenuManager().openValueEditorMenu(player);
            }
        } else if (title.equalsIgnoreCase(ColorUtil.colorize(cfg.getString("oretoggle-menu-title")))) {
            event.setCancelled(true);
            if (clicked == null) return;
            if (clicked.getType() == XMaterial.BARRIER.parseMaterial()) {
                plugin.getMenuManager().openSettingsMenu(player);
            } else if (oreToggles.containsKey(clicked.getType())) {
                // Flips the toggle, saves it, and opens the menu again so its pane shows the new value.
                String key = oreToggles.get(clicked.getType());
                // Example: coal set to true becomes false, and the redrawn menu then shows a red
                // False pane for it.
                cfg.set(key, !cfg.getBoolean(key));
                plugin.saveConfig();
                plugin.getMenuManager().openOreToggleMenu(player);
            }
        }
    }
}
