// Stand-in for Bukkit's ChatColor: the colours that the plugin names and '&' code translation
package org.bukkit;

public enum ChatColor {
    YELLOW, RESET;

    public String toString() { return this == YELLOW ? "§e" : "§r"; }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(altColorChar + "(?=[0-9a-fk-orA-FK-OR])", "§");
    }
}
