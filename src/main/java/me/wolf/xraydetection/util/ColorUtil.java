package me.wolf.xraydetection.util;

import net.md_5.bungee.api.ChatColor;

public class ColorUtil {

    /**
     * Turns '&' colour codes into the colours they name.
     */
    public static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
