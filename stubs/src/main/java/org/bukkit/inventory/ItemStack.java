// Stand-in (stubs/) for Bukkit's ItemStack: a material with a display name and lore.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** A copy of the item's meta, or null for AIR, as Bukkit gives it. */
    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : meta.copy();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta.copy();
    }

    @Override
    public String toString() {
        String text = type + " '" + meta.getDisplayName() + "'";
        return meta.hasLore() ? text + " lore: " + String.join(" / ", meta.getLore()) : text;
    }
}
