// Stand-in for the Bukkit API's HandlerList.
package org.bukkit.event;

import org.bukkit.plugin.java.JavaPlugin;

public class HandlerList {
    public static void unregisterAll(JavaPlugin plugin) {
        plugin.getServer().unregisterAll();
    }
}
