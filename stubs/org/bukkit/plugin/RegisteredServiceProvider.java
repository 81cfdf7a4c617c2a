// Stand-in for Bukkit's RegisteredServiceProvider: a service that another plugin provides
package org.bukkit.plugin;

public interface RegisteredServiceProvider<T> {
    T getProvider();
}
