// Stand-in for Bukkit's Objective, and its Score: a title and each entry's score, always in the sidebar
package org.bukkit.scoreboard;

import java.util.*;

public class Objective {
    private final Map<String, Integer> scores = new HashMap<>();
    private String title = "";

    public interface Score { void setScore(int score); }

    public void setDisplaySlot(DisplaySlot slot) {}
    public void setDisplayName(String title) { this.title = title; }
    public Score getScore(String entry) { return score -> scores.put(entry, score); }

    // the title, then each entry with its score, top first
    public String toString() {
        return scores.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .map(entry -> "\n" + entry.getKey() + " " + entry.getValue()).reduce(title, String::concat);
    }
}
