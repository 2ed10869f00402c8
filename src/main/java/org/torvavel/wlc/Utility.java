package org.torvavel.wlc;

import net.md_5.bungee.api.ChatColor;

public class Utility {
    /**
     * Turns '&' colour codes into Minecraft's '§' codes, e.g. "&aHi" becomes "§aHi".
     */
    public static String applycolor(String text){
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
