/*
 * Builds and opens three chest-style menus for a player: a small settings hub, a grid of ore
 * notification toggles, and a grid of message and value editor icons. Each method makes a new
 * inventory with no holder, titled from a colourized config string, fills fixed slots with items
 * from ItemUtil.createItem, and opens it as its last step. The toggle menu reads one boolean
 * config key per ore and puts a green or red pane under that ore's icon. Icons for newer ores are
 * added only when Bukkit.getVersion() contains certain version substrings, so the filled slots
 * depend on the running server. All three methods read the same config reference held by this
 * object.
 */
package me.wolf.xraydetection.manager;

import com.cryptomorin.xseries.XMaterial;

import java.util.Collections;

import me.wolf.xraydetection.XrayDetectionPlugin;
import me.wolf.xraydetection.util.ColorUtil;
import me.wolf.xraydetection.util.ItemUtil;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Holds no per-player state, so one instance can open menus for any number of players; every call
 * builds a fresh inventory.
 */
public class MenuManager {

    /**
     * The plugin instance is fetched once, when this object is constructed, and the config field
     * below is taken from it in the same step.
     */
    private final XrayDetectionPlugin plugin = XrayDetectionPlugin.getInstance();
    /**
     * Because this reference is taken once, every menu reads toggles and titles from whatever
     * object getConfig returned at construction.
     */
    private final FileConfiguration cfg = plugin.getConfig();

    //menu to toggle the notification per ore
    public void openOreToggleMenu(Player player) {

        // 54 slots make six rows of nine (slots 0 to 53). In this menu each status pane sits
        // exactly one row (9 slots) below its ore icon, e.g. coal icon 0 with status 9, and copper
        // icon 20 with status 29.
        Inventory openOreToggle = Bukkit.createInventory(null, 54, ColorUtil.colorize(cfg.getString("oretoggle-menu-title")));

        //Items in the inventory
        ItemStack coal = ItemUtil.createItem(new ItemStack(Material.COAL_ORE), "&bClick to Toggle", Collections.singletonList("&3Toggle Coal"));
        // These base icons are built with Material constants directly, while the items from the
        // back button onward go through XMaterial.parseItem.
        ItemStack iron = ItemUtil.createItem(new ItemStack(Material.IRON_ORE), "&bClick to Toggle", Collections.singletonList("&3Toggle Iron"));
        ItemStack gold = ItemUtil.createItem(new ItemStack(Material.GOLD_ORE), "&bClick to Toggle", Collections.singletonList("&3Toggle Gold"));
        ItemStack redstone = ItemUtil.createItem(new ItemStack(Material.REDSTONE_ORE), "&bClick to Toggle", Collections.singletonList("&3Toggle Redstone"));
        ItemStack lapis = ItemUtil.createItem(new ItemStack(Material.LAPIS_ORE), "&bClick to Toggle", Collections.singletonList("&3Toggle Lapis"));
        ItemStack diamonds = ItemUtil.createItem(new ItemStack(Material.DIAMOND_ORE), "&bClick to Toggle", Collections.singletonList("&3Toggle Diamonds"));
        ItemStack emeralds = ItemUtil.createItem(new ItemStack(Material.EMERALD_ORE), "&bClick to Toggle", Collections.singletonList("&3Toggle Emeralds"));
        // Unlike the other lore lines, this one is passed through ColorUtil.colorize before
        // reaching createItem.
        ItemStack back = ItemUtil.createItem(XMaterial.BARRIER.parseItem(), "&c&lBack", Collections.singletonList(ColorUtil.colorize("&cClick to go back")));
        // The two panes are built once and reused for every status slot; each slot gets one or the
        // other depending on its config key.
        ItemStack toggledTrue = ItemUtil.createItem(XMaterial.GREEN_STAINED_GLASS_PANE.parseItem(), "&2True", Collections.singletonList("&aCurrent ore is toggled true"));
        ItemStack toggledFalse = ItemUtil.createItem(XMaterial.RED_STAINED_GLASS_PANE.parseItem(), "&cFalse", Collections.singletonList("&cCurrent ore is toggled false"));
        ItemStack spawner = ItemUtil.createItem(XMaterial.SPAWNER.parseItem(), "&bClick to Toggle", Collections.singletonList("&3Toggle Spawners"));
        ItemStack netherQuartz = ItemUtil.createItem(XMaterial.NETHER_QUARTZ_ORE.parseItem(), "&bClick to Toggle", Collections.singletonList("&3Toggle Nether Quartz"));

        //1.17+
        if (Bukkit.getVersion().contains("1.17") || Bukkit.getVersion().contains("1.18")){
            // This block runs only when the server version string contains "1.17" or "1.18"; with
            // any other version string slots 20 to 26, 29 to 37 and 45 to 46 stay empty.
            ItemStack copper = ItemUtil.createItem(XMaterial.COPPER_ORE.parseItem(), "&bClick to Toggle", Collections.singletonList("&3Toggle Copper"));
            ItemStack deepCopper = ItemUtil.createItem(XMaterial.DEEPSLATE_COPPER_ORE.parseItem(), "&bClick to Toggle", Collections.singletonList("&3Toggle Deepslate Copper"));
            ItemStack deepCoal = ItemUtil.createItem(XMaterial.DEEPSLATE_COAL_ORE.parseItem(), "&bClick to Toggle", Collections.singletonList("&3Toggle Deepslate Coal"));
            ItemStack deepIron = ItemUtil.createItem(XMaterial.DEEPSLATE_IRON_ORE.parseItem(), "&bClick to Toggle", Collections.singletonList("&3Toggle Deepslate Iron"));
            ItemStack deepGold = ItemUtil.createItem(XMaterial.DEEPSLATE_GOLD_ORE.parseItem(), "&bClick to Toggle", Collections.singletonList("&3Toggle Deepslate Gold"));
            ItemStack deepRedstone = ItemUtil.createItem(XMaterial.DEEPSLATE_REDSTONE_ORE.parseItem(), "&bClick to Toggle", Collections.singletonList("&3Toggle Deepslate Redstone"));
            ItemStack deepLapis = ItemUtil.createItem(XMaterial.DEEPSLATE_LAPIS_ORE.parseItem(), "&bClick to Toggle", Collections.singletonList("&3Toggle Deepslate Lapis"));
            ItemStack deepDiamonds = ItemUtil.createItem(XMaterial.DEEPSLATE_DIAMOND_ORE.parseItem(), "&bClick to Toggle", Collections.singletonList("&3Toggle Deepslate Diamonds"));
            ItemStack deepEmeralds = ItemUtil.createItem(XMaterial.DEEPSLATE_EMERALD_ORE.parseItem(), "&bClick to Toggle", Collections.singletonList("&3Toggle Deepslate Emeralds"));

            // Row three already holds ancient debris and nether gold at 18 and 19, so the nine
            // 1.17 icons fill 20 to 26 and the last two wrap to slots 36 and 37 in row five.
            openOreToggle.setItem(20, copper);
            openOreToggle.setItem(21, deepCopper);
            openOreToggle.setItem(22, deepCoal);
            openOreToggle.setItem(23, deepIron);
            openOreToggle.setItem(24, deepGold);
            openOreToggle.setItem(25, deepRedstone);
            openOreToggle.setItem(26, deepLapis);
            openOreToggle.setItem(36, deepDiamonds);
            openOreToggle.setItem(37, deepEmeralds);

            //copper
            if (cfg.getBoolean("copper")){
                // Bukkit's getBoolean returns false for a missing key, so an ore with no entry in
                // the config shows the red pane.
                openOreToggle.setItem(29, toggledTrue);
            }
            else{
                openOreToggle.setItem(29, toggledFalse);
            }

            //deepslate-copper
            if (cfg.getBoolean("deepslate-copper")){
                openOreToggle.setItem(30, toggledTrue);
            }
            else{
                openOreToggle.setItem(30, toggledFalse);
            }

            //deepslate-coal
            if (cfg.getBoolean("deepslate-coal")){
                openOreToggle.setItem(31, toggledTrue);
            }
            else{
                openOreToggle.setItem(31, toggledFalse);
            }

            //deepslate-iron
            if (cfg.getBoolean("deepslate-iron")){
                openOreToggle.setItem(32, toggledTrue);
            }
            else{
                openOreToggle.setItem(32, toggledFalse);
            }

            //deepslate-gold
            if (cfg.getBoolean("deepslate-gold")){
                openOreToggle.setItem(33, toggledTrue);
            }
            else{
                openOreToggle.setItem(33, toggledFalse);
            }

            //deepslate-redstone
            if (cfg.getBoolean("deepslate-redstone")){
                openOreToggle.setItem(34, toggledTrue);
            }
            else{
                openOreToggle.setItem(34, toggledFalse);
            }

            //deepslate-lapis
            if (cfg.getBoolean("deepslate-lapis")){
                openOreToggle.setItem(35, toggledTrue);
            }
            else{
                openOreToggle.setItem(35, toggledFalse);
            }

            //deepslate-diamond
            if (cfg.getBoolean("deepslate-diamond")){
                // Deepslate diamond's icon is at 36, so its status goes nine slots lower, at 45,
                // following the same one-row-down rule as the rest.
                openOreToggle.setItem(45, toggledTrue);
            }
            else{
                openOreToggle.setItem(45, toggledFalse);
            }

            //deepslate-emerald
            if (cfg.getBoolean("deepslate-emerald")){
                openOreToggle.setItem(46, toggledTrue);
            }
            else{
                openOreToggle.setItem(46, toggledFalse);
            }
        }

        //1.16+
        if (Bukkit.getVersion().contains("1.16") || Bukkit.getVersion().contains("1.17") || Bukkit.getVersion().contains("1.18")){

            // The condition also matches "1.17" and "1.18", so servers that get the copper and
            // deepslate block get these two icons as well.
            ItemStack ancientDebris = ItemUtil.createItem(XMaterial.ANCIENT_DEBRIS.parseItem(), "&bClick to Toggle", Collections.singletonList("&3Toggle Ancient Debris"));
            ItemStack netherGold = ItemUtil.createItem(XMaterial.NETHER_GOLD_ORE.parseItem(), "&bClick to Toggle", Collections.singletonList("&3Toggle Nethergold"));

            // Slots 18 and 19 open row three, and their statuses go one row lower at 27 and 28.
            openOreToggle.setItem(18, ancientDebris);
            openOreToggle.setItem(19, netherGold);

            //ancient-debris
            if (cfg.getBoolean("ancient-debris")){
                openOreToggle.setItem(27, toggledTrue);
            }
            else{
                openOreToggle.setItem(27, toggledFalse);
            }

            //nether-gold
            if (cfg.getBoolean("nether-gold")){
                openOreToggle.setItem(28, toggledTrue);
            }
            else{
                openOreToggle.setItem(28, toggledFalse);
            }
        }

        //all versions

        openOreToggle.setItem(0, coal);
        // The nine base icons fill the whole top row (slots 0 to 8) and are placed on every
        // version, after the version-specific blocks.
        openOreToggle.setItem(1, iron);
        openOreToggle.setItem(2, gold);
        openOreToggle.setItem(3, redstone);
        openOreToggle.setItem(4, lapis);
        openOreToggle.setItem(5, diamonds);
        openOreToggle.setItem(6, emeralds);
        openOreToggle.setItem(7, spawner);
        openOreToggle.setItem(8, netherQuartz);
        // Slot 53 is the bottom-right corner of the six-row grid, away from every ore and status
        // slot.
        openOreToggle.setItem(53, back);

        //coal
        if (cfg.getBoolean("coal")){
            // Base statuses fill the second row: the status slot for each top-row icon is its slot
            // plus 9, so coal goes 0 to 9 and nether quartz 8 to 17.
            openOreToggle.setItem(9, toggledTrue);
        }
        else{
            openOreToggle.setItem(9, toggledFalse);
        }

        //iron
        if (cfg.getBoolean("iron")){
            openOreToggle.setItem(10, toggledTrue);
        }
        else{
            openOreToggle.setItem(10, toggledFalse);
        }

        //gold
        if (cfg.getBoolean("gold")){
            openOreToggle.setItem(11, toggledTrue);
        }
        else{
            openOreToggle.setItem(11, toggledFalse);
        }

        //redstone
        if (cfg.getBoolean("redstone")){
            openOreToggle.setItem(12, toggledTrue);
        }
        else{
            openOreToggle.setItem(12, toggledFalse);
        }

        //lapis
        if (cfg.getBoolean("lapis")){
            openOreToggle.setItem(13, toggledTrue);
        }
        else{
            openOreToggle.setItem(13, toggledFalse);
        }

        //diamond
        if (cfg.getBoolean("diamond")){
            openOreToggle.setItem(14, toggledTrue);
        }
        else{
            openOreToggle.setItem(14, toggledFalse);
        }

        //emerald
        if (cfg.getBoolean("emerald")){
            openOreToggle.setItem(15, toggledTrue);
        }
        else{
            openOreToggle.setItem(15, toggledFalse);
        }

        //spawner
        if (cfg.getBoolean("spawner")){
            openOreToggle.setItem(16, toggledTrue);
        }
        else{
            openOreToggle.setItem(16, toggledFalse);
        }

        //nether-quartz
        if (cfg.getBoolean("nether-quartz")){
            openOreToggle.setItem(17, toggledTrue);
        }
        else{
            openOreToggle.setItem(17, toggledFalse);
        }

        //opens the inventory
        player.openInventory(openOreToggle);
    }

    /**
     * Opens a three-row hub with two entries: ore settings at slot 12 and notification values at
     * slot 14, on either side of the middle slot 13.
     */
    public void openSettingsMenu(Player player){

        // 27 slots give three rows of nine, so slots 12 and 14 fall in the middle row.
        Inventory settingsMenu = Bukkit.createInventory(null, 27, ColorUtil.colorize(cfg.getString("settingmenu-title")));

        //Creates the items
        ItemStack diamond = ItemUtil.createItem(new ItemStack(Material.DIAMOND_ORE), "&bChange ore settings");
        // Neither hub item is given lore, unlike the items in the other two menus.
        ItemStack paper = ItemUtil.createItem(XMaterial.PAPER.parseItem(), "&bChange notification values");

        //sets the items in the inventory
        settingsMenu.setItem(12, diamond);
        settingsMenu.setItem(14, paper);


        //Opens the inventory
        player.openInventory(settingsMenu);
    }

    /**
     * Lays out one icon per editable message or value on even slots only, leaving an empty slot
     * between neighbours: base icons at 0 to 22, 1.17 icons at 24 to 40, 1.16 icons at 42 and 44,
     * and back at 53.
     */
    public void openValueEditorMenu(Player player){

        // Uses the same 54-slot size as the toggle menu, but no status panes are placed here; the
        // icons only carry names and lore.
        Inventory valueEditorMenu = Bukkit.createInventory(null, 54, ColorUtil.colorize(cfg.getString("value-editor-menu-title")));

        //Creates the items
        ItemStack reqOres = ItemUtil.createItem(XMaterial.PAPER.parseItem(), "&bRequired Ores", Collections.singletonList("&3The required ores in a specific time to send out a notification"));
        // Shown next to the required-ores icon (slots 14 and 16), since the two values describe a
        // count and the time window it is measured over.
        ItemStack mineDur = ItemUtil.createItem(XMaterial.CLOCK.parseItem(), "&bMine Duration", Collections.singletonList("&3The amount of time a player has to mine a specific amount of ores to send out notifications"));
        ItemStack back = ItemUtil.createItem(XMaterial.BARRIER.parseItem(), "&c&lBack", Collections.singletonList("&cClick to go back"));
        ItemStack totalOreMsg = ItemUtil.createItem(XMaterial.NAME_TAG.parseItem(), "&bTotal Ores Mined Message", Collections.singletonList("&3Set the message you receive when a player mines an ore"));
        ItemStack coalMsg = ItemUtil.createItem(new ItemStack(Material.COAL), "&bCoal Mine Message", Collections.singletonList("&3Edit the messag when a player mines coal"));
        ItemStack ironMsg = ItemUtil.createItem(new ItemStack(Material.IRON_INGOT), "&bIron Mine Message", Collections.singletonList("&3Edit the message when a player mines iron"));
        ItemStack goldMsg = ItemUtil.createItem(new ItemStack(Material.GOLD_INGOT), "&bGold Mine Message", Collections.singletonList("&3Edit the message when a player mines gold"));
        ItemStack redstoneMsg = ItemUtil.createItem(new ItemStack(Material.REDSTONE), "&bRedstone Mine Message", Collections.singletonList("&3Edit the message when a player mines redstone"));
        ItemStack lapisMsg = ItemUtil.createItem(XMaterial.LAPIS_LAZULI.parseItem(), "&bLapis Mine Message", Collections.singletonList("&3Edit the message when a player mines lapis"));
        ItemStack diamondMsg = ItemUtil.createItem(new ItemStack(Material.DIAMOND), "&bDiamond Mine Message", Collections.singletonList("&3Edit the message when a player mines diamonds"));
        ItemStack emeraldMsg = ItemUtil.createItem(new ItemStack(Material.EMERALD), "&bEmerald Mine Message", Collections.singletonList("&3Edit the message when a player mines emeralds"));
        ItemStack spawnerMsg = ItemUtil.createItem(XMaterial.SPAWNER.parseItem(), "&bSpawner Mine Message", Collections.singletonList("&3Edit the message when a player mines a spawner"));
        ItemStack quartzMsg = ItemUtil.createItem(XMaterial.NETHER_QUARTZ_ORE.parseItem(), "&bNether Quartz Ore Message", Collections.singletonList("&3Edit the message when a player mines nether quartz ore"));

        //1.17+
        if (Bukkit.getVersion().contains("1.17") || Bukkit.getVersion().contains("1.18")){
            // Only server version strings containing "1.17" or "1.18" reach this block; elsewhere
            // slots 24 to 40 stay empty and the 1.16 icons at 42 and 44 sit after a gap.
            ItemStack copperMsg = ItemUtil.createItem(XMaterial.COPPER_INGOT.parseItem(), "&bCopper Mine Message", Collections.singletonList("&3Edit the message when a player mines copper"));
            ItemStack deepCopperMsg = ItemUtil.createItem(XMaterial.DEEPSLATE_COPPER_ORE.parseItem(), "&bDeepslate Copper Mine Message", Collections.singletonList("&3Edit the message when a player mines copper"));
            ItemStack deepCoalMsg = ItemUtil.createItem(XMaterial.DEEPSLATE_COAL_ORE.parseItem(), "&bDeepslate Coal Mine Message", Collections.singletonList("&3Edit the message when a player mines deepslate coal"));
            ItemStack deepIronMsg = ItemUtil.createItem(XMaterial.DEEPSLATE_IRON_ORE.parseItem(), "&bDeepslate Iron Mine Message", Collections.singletonList("&3Edit the message when a player mines deepslate iron"));
            ItemStack deepGoldMsg = ItemUtil.createItem(XMaterial.DEEPSLATE_GOLD_ORE.parseItem(), "&bDeepslate Gold Mine Message", Collections.singletonList("&3Edit the message when a player mines deepslate gold"));
            ItemStack deepRedstoneMsg = ItemUtil.createItem(XMaterial.DEEPSLATE_REDSTONE_ORE.parseItem(), "&bDeepslate Redstone Mine Message", Collections.singletonList("&3Edit the message when a player mines deepslate redstone"));
            ItemStack deepLapisMsg = ItemUtil.createItem(XMaterial.DEEPSLATE_LAPIS_ORE.parseItem(), "&bDeepslate Lapis Mine Message", Collections.singletonList("&3Edit the message when a player mines deepslate lapis"));
            ItemStack deepDiamondsMsg = ItemUtil.createItem(XMaterial.DEEPSLATE_DIAMOND_ORE.parseItem(), "&bDeepslate Diamond Mine Message", Collections.singletonList("&3Edit the message when a player mines deepslate diamonds"));
            ItemStack deepEmeraldMsg = ItemUtil.createItem(XMaterial.DEEPSLATE_EMERALD_ORE.parseItem(), "&bDeepslate Emerald Mine Message", Collections.singletonList("&3Edit the message when a player mines deepslate emerald"));

            // The stride of 2 continues from the base layout's last slot (22), giving 24, 26, up
            // to 40 for the nine icons.
            valueEditorMenu.setItem(24, copperMsg);
            valueEditorMenu.setItem(26, deepCopperMsg);
            valueEditorMenu.setItem(28, deepCoalMsg);
            valueEditorMenu.setItem(30, deepIronMsg);
            valueEditorMenu.setItem(32, deepGoldMsg);
            valueEditorMenu.setItem(34, deepRedstoneMsg);
            valueEditorMenu.setItem(36, deepLapisMsg);
            valueEditorMenu.setItem(38, deepDiamondsMsg);
            valueEditorMenu.setItem(40, deepEmeraldMsg);
        }

        //1.16+
        if (Bukkit.getVersion().contains("1.16") || Bukkit.getVersion().contains("1.17") || Bukkit.getVersion().contains("1.18")){
            // This condition also matches "1.17" and "1.18", so newer servers show these two icons
            // as well.
            ItemStack ancientDebrisMsg = ItemUtil.createItem(XMaterial.ANCIENT_DEBRIS.parseItem(), "&bAncient Debris Message", Collections.singletonList("&3Edit hte message when a player mines Ancient Debris"));
            ItemStack netherGoldMsg = ItemUtil.createItem(XMaterial.NETHER_GOLD_ORE.parseItem(), "&bNether Gold Message", Collections.singletonList("&3Edit hte message when a player mines Nether Gold"));

            // Slots 42 and 44 carry the stride of 2 on past the last 1.17 icon at 40.
            valueEditorMenu.setItem(42, ancientDebrisMsg);
            valueEditorMenu.setItem(44, netherGoldMsg);
        }

        //sets the items in the inventory
        valueEditorMenu.setItem(0, coalMsg);
        // The base icons are placed after the version blocks; none of their slots overlap those
        // blocks, so the order does not change the result.
        valueEditorMenu.setItem(2, ironMsg);
        valueEditorMenu.setItem(4, goldMsg);
        valueEditorMenu.setItem(6, redstoneMsg);
        valueEditorMenu.setItem(8, lapisMsg);
        valueEditorMenu.setItem(10, diamondMsg);
        valueEditorMenu.setItem(12, emeraldMsg);
        // Required ores and mine duration sit among the per-ore message icons, at 14 and 16, in
        // the same even-slot sequence.
        valueEditorMenu.setItem(14, reqOres);
        valueEditorMenu.setItem(16, mineDur);
        valueEditorMenu.setItem(18, totalOreMsg);
        valueEditorMenu.setItem(20, spawnerMsg);
        valueEditorMenu.setItem(22, quartzMsg);
        // As in the toggle menu, the back button takes the bottom-right slot 53.
        valueEditorMenu.setItem(53, back);

        //Opens the inventory
        player.openInventory(valueEditorMenu);
    }
}
