// Stand-in for Bukkit's PluginDescriptionFile: name, version and main class from plugin.yml
package org.bukkit.plugin;

import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yaml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));

    public String getName() { return (String) yaml.get("name"); }
    public String getVersion() { return (String) yaml.get("version"); }
    public String getMain() { return (String) yaml.get("main"); }
}
