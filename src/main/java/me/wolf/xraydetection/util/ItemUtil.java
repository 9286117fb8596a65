/*
 * Sets a colorized display name, and optionally colorized lore, on an ItemStack through its
 * ItemMeta.
 */
package me.wolf.xraydetection.util;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtil {

    /**
     * Gives the item a colorized display name and lore.
     */
    public static ItemStack createItem(ItemStack item, String name, List<String> lore) {
        // Builds on the name overload, so both overloads change the ItemStack passed in and return
        // that same object.
        ItemStack created = createItem(item, name);
        ItemMeta meta = created.getItemMeta();
        meta.setLore(lore.stream().map(ColorUtil::colorize).collect(Collectors.toList()));
        created.setItemMeta(meta);
        return created;
    }

    /**
     * Gives the item a colorized display name.
     */
    public static ItemStack createItem(ItemStack item, String name) {
        // The edited meta must be set back on the item, or the change does not reach it.
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ColorUtil.colorize(name));
        item.setItemMeta(meta);
        return item;
    }
}
