// Stand-in for the Minecraft server (Bukkit, its server, plugin, services and scheduler in one): see README
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.logging.*;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    private static Bukkit server;
    private static final Logger logger = new Logger("Minecraft", null) {
        public void log(LogRecord record) {
            System.out.println("[" + record.getLevel() + "] " + record.getMessage());
        }
    };

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<String> plugins;
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<String, Double> balances = new HashMap<>();
    private final Map<String, String> groups = new HashMap<>();
    private JavaPlugin plugin;
    private long tick;

    // the other plugins present; with Vault, its economy and permission services
    private Bukkit(List<String> plugins) {
        this.plugins = plugins;
        if (plugins.contains("Vault")) {
            services.put(Economy.class, (Economy) player -> balances.getOrDefault(player.getName(), 0.0));
            services.put(Permission.class, (Permission) player -> groups.getOrDefault(player.getName(), "default"));
        }
    }

    public static Bukkit getServer() { return server; }
    public static Bukkit getPluginManager() { return server; }
    public static Bukkit getServicesManager() { return server; }
    public static Bukkit getScheduler() { return server; }
    public static Logger getLogger() { return logger; }
    public static Collection<Player> getOnlinePlayers() { return server.players.values(); }
    public static int getMaxPlayers() { return 20; }
    public static String getVersion() { return "stand-in"; }
    public static ScoreboardManager getScoreboardManager() { return new ScoreboardManager(); }

    public boolean isPluginEnabled(String name) { return plugins.contains(name); }
    public JavaPlugin getPlugin(String name) { return plugin; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        Object provider = services.get(service);
        return provider == null ? null : () -> service.cast(provider);
    }

    // runs at tick + delay, then every period ticks (at least one)
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        long[] next = {tick + delay};
        tasks.add(() -> {
            if (tick >= next[0]) {
                next[0] = tick + Math.max(1, period);
                task.run();
            }
        });
        return tasks.size();
    }

    // starts the plugin, runs the console's lines, stops the plugin at the end of input
    public static void main(String[] args) throws Exception {
        server = new Bukkit(List.of(args));
        server.plugin = (JavaPlugin) Class.forName(new PluginDescriptionFile().getMain()).getDeclaredConstructor().newInstance();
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
                Player player = new Player(word[1]);
                players.put(word[1], player);
                for (Listener listener : listeners) {
                    for (Method method : listener.getClass().getMethods()) {
                        if (method.isAnnotationPresent(EventHandler.class)) {
                            method.invoke(listener, new PlayerJoinEvent(player));
                        }
                    }
                }
            }
            case "op" -> players.get(word[1]).setOp(true);
            case "eco" -> balances.put(word[1], Double.valueOf(word[2]));
            case "group" -> groups.put(word[1], word[2]);
            case "wait" -> {
                for (int i = 20 * Integer.parseInt(word[1]); i > 0; i--, tick++) {
                    for (int t = 0; t < tasks.size(); t++) {
                        tasks.get(t).run();
                    }
                }
            }
            case "board" -> System.out.println(players.get(word[1]).getScoreboard());
            default -> {
                // "NAME /command args", or "/command args" from the console
                int at = word[0].startsWith("/") ? 0 : 1;
                CommandSender sender = at == 0 ? System.out::println : players.get(word[0]);
                String label = word[at].substring(1);
                plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(word, at + 1, word.length));
            }
        }
    }
}
