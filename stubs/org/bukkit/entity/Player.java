// Stand-in for Bukkit's Player: a name, an op flag and the scoreboard in view
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender {
    private final String name;
    private boolean op;
    private Scoreboard scoreboard;

    public Player(String name) { this.name = name; }

    public String getName() { return name; }
    public String getDisplayName() { return name; }
    /**
     * This is always 20.0 here, unlike Bukkit, which gives the player's current health.
     */
    public double getHealth() { return 20.0; }
    public boolean hasPermission(String permission) { return op; } // its one permission defaults to op
    public boolean isOnline() { return Bukkit.getOnlinePlayers().contains(this); }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public void setScoreboard(Scoreboard scoreboard) {
        if (!isOnline()) {
            throw new IllegalStateException(name + " has left");
        }
        this.scoreboard = scoreboard;
    }

    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
