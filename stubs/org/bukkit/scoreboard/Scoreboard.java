// Stand-in for Bukkit's Scoreboard: one objective
package org.bukkit.scoreboard;

public class Scoreboard {
    private final Objective objective = new Objective();

    public Objective registerNewObjective(String name, String criteria) { return objective; }

    public String toString() { return objective.toString(); }
}
