// Stand-in (stubs/) for Bukkit's HumanEntity, the type an inventory click names as its clicker.
package org.bukkit.entity;

public abstract class HumanEntity {
}
