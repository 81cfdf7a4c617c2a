// Stand-in for Bukkit's YamlConfiguration: a YAML file's top-level keys and their defaults, through snakeyaml
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private boolean copyDefaults;

    // a missing file loads empty
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new FileReader(file)) {
            config.values.putAll(Objects.requireNonNullElse(new Yaml().<Map<String, Object>>load(reader), Map.of()));
        } catch (IOException e) {
        }
        return config;
    }

    public YamlConfiguration options() { return this; }
    public void copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; }
    public void addDefault(String path, Object value) { defaults.put(path, value); }
    public Object get(String path) { return values.getOrDefault(path, defaults.get(path)); }
    public String getString(String path) { return Objects.toString(get(path), null); }
    public int getInt(String path) { return ((Number) get(path)).intValue(); }
    @SuppressWarnings("unchecked")
    public List<String> getStringList(String path) { return (List<String>) get(path); }

    public void save(File file) throws IOException {
        if (copyDefaults) {
            defaults.forEach(values::putIfAbsent);
        }
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml().dumpAsMap(values));
    }
}
