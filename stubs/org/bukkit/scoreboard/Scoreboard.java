// Stand-in for Bukkit's Scoreboard: one objective
package org.bukkit.scoreboard;

public class Scoreboard {
    private Objective objective;

    public Objective registerNewObjective(String name, String criteria) { return objective = new Objective(); }

    public String toString() { return objective == null ? "" : objective.toString(); }
}
