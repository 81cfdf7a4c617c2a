// Stand-in for Bukkit's YamlConfiguration: a YAML file's top-level keys and their defaults, through snakeyaml
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.values.putAll(new Yaml().load(Files.readString(file.toPath())));
        } catch (IOException e) {
            // a missing file loads empty
        }
        return config;
    }

    public YamlConfiguration options() { return this; }
    public void addDefault(String path, Object value) { defaults.put(path, value); }
    /**
     * Paths here are only top-level keys, unlike Bukkit, where a dotted path reaches into nested
     * sections.
     */
    public Object get(String path) { return values.getOrDefault(path, defaults.get(path)); }
    public String getString(String path) { return Objects.toString(get(path), null); }
    public int getInt(String path) { return ((Number) get(path)).intValue(); }
    public List<String> getStringList(String path) { return (List<String>) get(path); }

    public void copyDefaults(boolean copy) {
        if (copy) {
            defaults.forEach(values::putIfAbsent);
        }
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml().dumpAsMap(values));
    }
}
