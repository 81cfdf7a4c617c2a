// Stand-in for Bukkit's Objective (and its Score): a title and each entry's score
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Objective {
    private final Map<String, Integer> scores = new HashMap<>();
    private DisplaySlot slot;
    private String displayName;

    public interface Score {
        void setScore(int score);
    }

    public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public Score getScore(String entry) { return score -> scores.put(entry, score); }

    // in the sidebar: the title, then each entry with its score, top first
    public String toString() {
        StringBuilder text = new StringBuilder(slot == DisplaySlot.SIDEBAR ? displayName : "");
        scores.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .forEach(entry -> text.append("\n" + entry.getKey() + " " + entry.getValue()));
        return text.toString();
    }
}
