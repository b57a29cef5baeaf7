// Stand-in for the Bukkit API's BukkitRunnable: a task for the server's scheduler.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskLater(JavaPlugin plugin, long ticks) {
        plugin.getServer().runTaskLater(this, ticks);
    }
}
