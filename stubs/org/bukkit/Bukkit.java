// Stand-in for the Minecraft server: Bukkit, the server, plugin manager, services and scheduler in one
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.logging.*;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    private static Bukkit server;
    private static final Logger logger = new Logger("Minecraft", null) {
        public void log(LogRecord record) { System.out.println("[" + record.getLevel() + "] " + record.getMessage()); }
    };
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, String> typed = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private List<String> plugins;
    private JavaPlugin plugin;
    private long tick;

    public static Bukkit getServer() { return server; }
    public static Bukkit getPluginManager() { return server; }
    public static Bukkit getServicesManager() { return server; }
    public static Bukkit getScheduler() { return server; }
    public static Logger getLogger() { return logger; }
    public static Collection<Player> getOnlinePlayers() { return server.players.values(); }
    /**
     * This is always 20 here, unlike a real server, which gives its configured player limit.
     */
    public static int getMaxPlayers() { return 20; }
    public static String getVersion() { return "stand-in"; }
    public static ScoreboardManager getScoreboardManager() { return new ScoreboardManager(); }

    public boolean isPluginEnabled(String name) { return plugins.contains(name); }
    /**
     * The name is ignored and the one loaded plugin comes back, unlike Bukkit, which gives null
     * for a plugin it lacks.
     */
    public JavaPlugin getPlugin(String name) { return plugin; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    // Vault's services, answering from the console's lines
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        Economy economy = player -> Double.valueOf(typed.getOrDefault("eco " + player.getName(), "0.0"));
        Permission permission = player -> typed.getOrDefault("group " + player.getName(), "default");
        return plugins.contains("Vault") ? () -> service.cast(service == Economy.class ? economy : permission) : null;
    }

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        long first = tick + delay;
        tasks.add(() -> {
            if (tick >= first && (tick - first) % Math.max(1, period) == 0) {
                task.run();
            }
        });
        return tasks.size();
    }

    public void cancelTask(int id) { tasks.set(id - 1, () -> {}); }

    // enables the plugin, runs the console's lines, then disables it
    public static void main(String[] args) throws Exception {
        server = new Bukkit();
        server.plugins = List.of(args);
        server.plugin = (JavaPlugin) Class.forName(new PluginDescriptionFile().getMain()).getConstructor().newInstance();
        server.plugin.onEnable();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            server.run(line.trim().split(" +"));
        }
        server.plugin.onDisable();
    }

    private void run(String[] word) throws Exception {
        switch (word[0]) {
            case "join" -> {
                PlayerJoinEvent event = new PlayerJoinEvent(new Player(word[1]));
                players.put(word[1], event.getPlayer());
                for (Listener listener : listeners) {
                    for (var method : listener.getClass().getMethods()) {
                        // Each @EventHandler method gets the join event whatever its parameter
                        // type, unlike Bukkit, which matches events to the handler's parameter
                        // type.
                        if (method.isAnnotationPresent(EventHandler.class)) {
                            method.invoke(listener, event);
                        }
                    }
                }
            }
            // No quit event is fired here, unlike Bukkit.
            case "quit" -> players.remove(word[1]);
            case "op" -> players.get(word[1]).setOp(true);
            case "eco", "group" -> typed.put(word[0] + " " + word[1], word[2]);
            case "wait" -> {
                for (int i = 20 * Integer.parseInt(word[1]); i > 0; i--, tick++) {
                    List.copyOf(tasks).forEach(Runnable::run);
                }
            }
            case "board" -> System.out.println(players.get(word[1]).getScoreboard());
            default -> {
                // "NAME /command args", or "/command args" from the console
                int at = word[0].startsWith("/") ? 0 : 1;
                String label = word[at].substring(1);
                plugin.onCommand(at == 0 ? System.out::println : players.get(word[0]), new Command(label), label, Arrays.copyOfRange(word, at + 1, word.length));
            }
        }
    }
}
