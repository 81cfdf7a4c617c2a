/*
 * Shows each player a sidebar scoreboard whose title and lines come from the config keys "title"
 * and "text", with built-in placeholders, Vault group and balance, and PlaceholderAPI placeholders
 * filled in. onEnable checks which plugins are present, stores the result in static flags, looks
 * up the Vault economy and permission services, and starts a refresh task for every online player.
 * Each refresh task calls playerScoreboard repeatedly, building a new board each time, until its
 * player goes offline. The join listener starts such a task for players who log in later, and
 * onCommand handles help, about and reload.
 */
package com.ZenreDor.cboard;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class Main extends JavaPlugin implements Listener {

    // HOOKS

    // vault hooks
    public static Economy economy = null;
    public static Permission permission = null;

    // plugin hooks
    public static int usingPlaceholderAPI = 1;
    /**
     * The flags start at 1 and are set to 0 or 1 in onEnable; the rest of the code compares them
     * with 1.
     */
    public static int usingVault = 1;
    public static int usingEssentials = 1;

    // placeholders
    String group = "{group}";
    String balance = "{balance}";

    /**
     * Runs the hook checks before the Vault lookups, and loads the config before any refresh task
     * reads "title", "text" or "delay".
     */
    public void onEnable() {
        // pdf or plugin description file
        PluginDescriptionFile pdf = this.getDescription();
        Bukkit.getLogger().info("[" + pdf.getName() + "]" + " Enabled " + pdf.getName() + " v" + pdf.getVersion());

        // is placeholderapi enabled?
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            Bukkit.getLogger().info("[" + pdf.getName() + "]" + " You are using PlaceholderAPI, hooking into it...");
            usingPlaceholderAPI = 1;
        } else {
            Bukkit.getLogger().info("[" + pdf.getName() + "]" + " You are not using PlaceholderAPI, not hooking into it...");
            usingPlaceholderAPI = 0;
        }

        // is vault enabled?
        if (Bukkit.getPluginManager().isPluginEnabled("Vault")) {
            Bukkit.getLogger().info("[" + pdf.getName() + "]" + " You are using Vault, hooking into it...");
            usingVault = 1;
        } else {
            Bukkit.getLogger().info("[" + pdf.getName() + "]" + " You are not using Vault, not hooking into it...");
            usingVault = 0;
        }

        // if vault is enabled, setup hooks
        if (usingVault == 1) {
            setupEconomy();
            setupPermissions();
        }

        // is essentials enabled?
        if (Bukkit.getPluginManager().isPluginEnabled("Essentials")) {
            Bukkit.getLogger().info("[" + pdf.getName() + "]" + " You are using Essentials, hooking into it...");
            usingEssentials = 1;
        } else {
            Bukkit.getLogger().info("[" + pdf.getName() + "]" + " You are not using Essentials, not hooking into it...");
            usingEssentials = 0;
        }

        // if essentials is enabled, setup hooks
        if (usingEssentials == 1) {
            setupEconomy();
            setupPermissions();
        }

        //load config
        getConfig().options().copyDefaults(true);
        saveConfig();

        // mysql

        // mysql config

        MySQL.setStandardMySQL();
        MySQL.readMySQL();
        MySQL.connect();
        MySQL.createTable();

        // set up plugin commands and listeners
        this.getServer().getPluginManager().registerEvents(this, this);
        // Commands declared for this plugin are routed to its onCommand unless another executor is
        // set.
        getCommand("customboard");

        // loop through online players and update their scoreboard
        for (Player player : Bukkit.getOnlinePlayers()) {
            refreshPlayerScoreboard(player);
        }
    }

    // when server stops / reloads, disable plugin
    public void onDisable() {
        // pdf or plugin description file
        PluginDescriptionFile pdf = this.getDescription();
        Bukkit.getLogger().info("[" + pdf.getName() + "]" + " Disabled " + pdf.getName() + " v" + pdf.getVersion());
    }

    // scoreboard
    public void playerScoreboard(Player player) {
        String group = "{group}";
        String balance = "{balance}";

        // used to separate the empty lines in the scoreboard since they all default to nothing
        String blank = ChatColor.RESET + "" + ChatColor.RESET;

        // if vault is enabled, setup players group and balance
        if (usingVault == 1) {
            // Balance is the string form of a double, for example 150.0.
            group = permission.getPrimaryGroup(player);
            balance = String.valueOf(economy.getBalance(player));
        }

        // create the scoreboard
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        final Scoreboard board = manager.getNewScoreboard();
        // Each call makes a new board, so registering the objective name "score" again never
        // clashes with an earlier call.
        final Objective objective = board.registerNewObjective("score", "board");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("title")));
        List<String> lines = getConfig().getStringList("text");
        // Scores count down from the list size: with 3 lines the scores are 2, 1 and 0, so the
        // first config line sits at the top of the sidebar, which sorts by score from high to low.
        int line = lines.size();
        // creates the line in the scoreboard and adds a space between them and sets up the placeholders
        for (String text : lines) {
            text = text.replace("{name}", player.getName());
            text = text.replace("{displayname}", player.getDisplayName());
            text = text.replace("{dn}", player.getDisplayName());
            text = text.replace("{online}", String.valueOf(Bukkit.getOnlinePlayers().size()));
            text = text.replace("{maxplayers}", String.valueOf(Bukkit.getMaxPlayers()));
            text = text.replace("{health}", String.valueOf(player.getHealth()));
            text = text.replace("{version}", this.getDescription().getVersion());
            text = text.replace("{serverversion}", Bukkit.getVersion());
            text = text.replace("{group}", group);
            text = text.replace("{balance}", balance);
            text = text.replace("{blank}", blank);
            // Only whole-word "null" is replaced, so a null group shows as "0" while a word such
            // as "nullify" stays as it is.
            text = text.replaceAll("\\bnull\\b", "0");

            // PlaceholderAPI runs after the built-in replacements, so it only sees placeholders
            // still left in the text.
            if (usingPlaceholderAPI == 1) {
                text = PlaceholderAPI.setPlaceholders(player, text);
            }

            // The translated text is the entry's key, so two lines that end up with the same text
            // share one entry, and the later, lower score wins.
            objective.getScore(ChatColor.translateAlternateColorCodes('&', text)).setScore(--line);
        }
        //sets the scoreboard in the players view
        player.setScoreboard(board);
    }

    // vault hooks
    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp != null) {
            economy = rsp.getProvider();
        }
        return economy != null;
    }

    private boolean setupPermissions() {
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        if (rsp != null) {
            permission = rsp.getProvider();
        }
        return permission != null;
    }

    // commands
    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        final String prefix = "§8[§aCustomBoard§8]";
        // Senders that are not players get no reply at all, which is why player is never null
        // inside the branches below.
        final Player player = sender instanceof Player ? (Player) sender : null;
        if (sender instanceof Player) {
            if (cmd.getName().equalsIgnoreCase("customboard")) {
                if (args.length == 0) {
                    sender.sendMessage(ChatColor.YELLOW + " ");
                    sender.sendMessage(" §aCustomBoard §fHelp Menu §8- §fVerison §a1.4");
                    sender.sendMessage(ChatColor.YELLOW + " ");
                    sender.sendMessage(prefix + " §a/customboard §8- §fShows the help menu.");
                    sender.sendMessage(ChatColor.YELLOW + " ");
                    sender.sendMessage(prefix + " §a/customboard about §8- §fShows information about the plugin.");
                    sender.sendMessage(ChatColor.YELLOW + " ");
                    sender.sendMessage(prefix + " §a/customboard reload §8- §fReloads the configuration.");
                    sender.sendMessage(ChatColor.YELLOW + " ");
                } else if (args[0].equalsIgnoreCase("reload")) {
                    if (!player.hasPermission("customboard.reload") && !player.isOp()) {
                        player.sendMessage(prefix + " §fYou do not have permission to use this command.");
                    } else {
                        // playerScoreboard reads title and text on every run, so running tasks
                        // show the new values on their next run, but "delay" is only read when a
                        // task is scheduled, so existing tasks keep their old period.
                        reloadConfig();
                        player.sendMessage(prefix + " §fThe configuration has been reloaded.");
                    }
                } else if (args[0].equalsIgnoreCase("about")) {
                    player.sendMessage(prefix + " §fThis plugin is an Custom Gamemode " + "The plugin version is v" + this.getDescription().getVersion() + "§f.");
                } else if (!args[0].equalsIgnoreCase("about") && !args[0].equalsIgnoreCase("reload")) {
                    player.sendMessage(prefix + " §fThis command is not recognised. Use /customboard to view all commands available.");
                }
            }
        }
        // Returning true every time stops Bukkit from printing the command's usage message.
        return true;
    }

    // refresh player scoreboard
    public void refreshPlayerScoreboard(final Player player) {
        // The one-element array lets the anonymous Runnable read the task id, which is only known
        // after scheduling, because a captured local must be effectively final.
        final int[] task = new int[1];
        // The first run happens at once, then every delay × 20 ticks; with delay 5 that is 100
        // ticks, or 5 seconds at 20 ticks per second. The task cancels itself on the first run
        // after the player is offline.
        task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            public void run() {
                if (!player.isOnline()) {
                    Bukkit.getScheduler().cancelTask(task[0]);
                    return;
                }
                playerScoreboard(player);
            }
        }, 0L, getConfig().getInt("delay") * 20);
    }

    // remove player scoreboard
    public void removeScoreboard(final Player player) {
        // The player gets an empty new board, which hides the sidebar until a running refresh task
        // sets its own board again on its next run.
        final ScoreboardManager manager = Bukkit.getScoreboardManager();
        final Scoreboard board = manager.getNewScoreboard();
        player.setScoreboard(board);
    }

    // event listeners
    @EventHandler
    public void onPlayerJoinEvent(PlayerJoinEvent event) // on player join : event
    {
        Player player = event.getPlayer();
        // Each join schedules a new repeating task; the previous task for that player ended once
        // the player was offline.
        refreshPlayerScoreboard(player); // sets the scoreboard when the player joins
    }
}
