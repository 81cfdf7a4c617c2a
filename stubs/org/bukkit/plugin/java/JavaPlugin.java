// Stand-in for Bukkit's JavaPlugin: its description, config.yml in plugins/NAME and its server
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final PluginDescriptionFile description = new PluginDescriptionFile();
    private final File configFile = new File("plugins/" + description.getName(), "config.yml");
    private YamlConfiguration config;

    public PluginDescriptionFile getDescription() { return description; }
    public Bukkit getServer() { return Bukkit.getServer(); }
    public Command getCommand(String name) { return new Command(name); }
    public void onEnable() {}
    public void onDisable() {}
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    public YamlConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    // config.yml from the plugin's folder, with the jar's config.yml as defaults
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
        Map<String, Object> defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
        defaults.forEach(config::addDefault);
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            Bukkit.getLogger().severe("Could not save " + configFile);
        }
    }
}
