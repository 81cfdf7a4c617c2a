// Stand-in for Bukkit's Command: the name that a command runs under
package org.bukkit.command;

public record Command(String getName) {
}
