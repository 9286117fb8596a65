// Stand-in (stubs/) for Bukkit's InventoryHolder, the owner a menu may name (the plugin names none).
package org.bukkit.inventory;

public interface InventoryHolder {
}
