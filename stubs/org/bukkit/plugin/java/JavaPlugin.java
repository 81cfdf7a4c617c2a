// Stand-in for Bukkit's JavaPlugin: its description, config.yml in plugins/NAME and its server
package org.bukkit.plugin.java;

import java.io.*;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final PluginDescriptionFile description = new PluginDescriptionFile();
    private final File file = new File("plugins/" + description.getName(), "config.yml");
    private YamlConfiguration config;

    {
        reloadConfig();
    }

    public PluginDescriptionFile getDescription() { return description; }
    public Bukkit getServer() { return Bukkit.getServer(); }
    /**
     * Any name gives a command here, unlike Bukkit, which gives null for a command not listed in
     * plugin.yml.
     */
    public Command getCommand(String name) { return new Command(name); }
    public void onEnable() {}
    public void onDisable() {}
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    public YamlConfiguration getConfig() { return config; }

    // the plugin folder's config.yml, with the jar's as defaults
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(file);
        new Yaml().<Map<String, Object>>load(getClass().getResourceAsStream("/config.yml")).forEach(config::addDefault);
    }

    public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
