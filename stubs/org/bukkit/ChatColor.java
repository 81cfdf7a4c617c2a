// Stand-in for Bukkit's ChatColor: the colours that the plugin names and '&' code translation
package org.bukkit;

public enum ChatColor {
    YELLOW("§e"), RESET("§r");

    private final String code;

    ChatColor(String code) { this.code = code; }

    public String toString() { return code; }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9a-fk-orA-FK-OR])", "§");
    }
}
