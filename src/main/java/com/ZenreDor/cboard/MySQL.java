/*
 * Keeps MySQL settings in mysql.yml and a JDBC connection in static fields that its methods share.
 * The calls must run in order: setStandardMySQL fills missing keys, readMySQL loads them into the
 * fields, then connect, then createTable. When connect fails it leaves connection null, and
 * createTable then does nothing.
 */
package com.ZenreDor.cboard;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class MySQL {

    // mysql.yml in the plugin's folder
    public static File file = new File("plugins/CustomBoard/mysql.yml");
    public static String host, port, database, username, password;
    public static Connection connection;

    // writes the standard settings where mysql.yml lacks them
    public static void setStandardMySQL() {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.addDefault("host", "localhost");
        // This is stored as a number; readMySQL's getString turns it into the text "3306".
        config.addDefault("port", 3306);
        config.addDefault("database", "customboard");
        config.addDefault("username", "customboard");
        config.addDefault("password", "customboard");
        // Only keys absent from the file are copied, so values the user already set survive the
        // save.
        config.options().copyDefaults(true);
        try {
            config.save(file);
        } catch (IOException e) {
            Bukkit.getLogger().warning("[CustomBoard] " + e);
        }
    }

    public static void readMySQL() {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        // No defaults are added here, so a key missing from the file leaves its field null.
        host = config.getString("host");
        port = config.getString("port");
        database = config.getString("database");
        username = config.getString("username");
        password = config.getString("password");
    }

    // the plugin goes on without a server it cannot reach
    public static void connect() {
        try {
            connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
            Bukkit.getLogger().info("[CustomBoard] Connected to MySQL.");
        } catch (SQLException e) {
            connection = null;
            Bukkit.getLogger().warning("[CustomBoard] Could not connect to MySQL: " + e.getMessage());
        }
    }

    // the plugin's one table: a player's UUID and name
    public static void createTable() {
        try {
            if (connection != null) {
                // IF NOT EXISTS lets this run on every start. A UUID in its dashed text form fits
                // in 36 characters.
                connection.createStatement().execute("CREATE TABLE IF NOT EXISTS customboard (uuid VARCHAR(36) PRIMARY KEY, name VARCHAR(16))");
            }
        } catch (SQLException e) {
            Bukkit.getLogger().warning("[CustomBoard] " + e);
        }
    }
}
