// Stand-in (stubs/) for Bukkit's Material: the materials the plugin names, AIR, and STONE, which
// fills the stand-in's worlds.
package org.bukkit;

public enum Material {
    AIR,
    STONE,
    COAL_ORE,
    IRON_ORE,
    GOLD_ORE,
    REDSTONE_ORE,
    LAPIS_ORE,
    DIAMOND_ORE,
    EMERALD_ORE,
    COPPER_ORE,
    DEEPSLATE_COPPER_ORE,
    DEEPSLATE_COAL_ORE,
    DEEPSLATE_IRON_ORE,
    DEEPSLATE_GOLD_ORE,
    DEEPSLATE_REDSTONE_ORE,
    DEEPSLATE_LAPIS_ORE,
    DEEPSLATE_DIAMOND_ORE,
    DEEPSLATE_EMERALD_ORE,
    SPAWNER,
    ANCIENT_DEBRIS,
    NETHER_GOLD_ORE,
    NETHER_QUARTZ_ORE,
    COAL,
    IRON_INGOT,
    GOLD_INGOT,
    COPPER_INGOT,
    REDSTONE,
    LAPIS_LAZULI,
    DIAMOND,
    EMERALD,
    PAPER,
    CLOCK,
    NAME_TAG,
    BARRIER,
    GREEN_STAINED_GLASS_PANE,
    RED_STAINED_GLASS_PANE;

    /** The material of that name, or null when there is none. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
