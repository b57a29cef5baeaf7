/*
 * Broadcasts the current poll to every online player as four chat lines, reading the poll's name
 * and description from the plugin config.
 */
package lanroTix;

import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class VoteTask extends BukkitRunnable {
    lanroTix_2 plugin;
    
    VoteTask(lanroTix_2 plugin) {
        this.plugin = plugin;
    }
    
    public void run() {
        plugin.getServer().broadcastMessage(ChatColor.BLUE + "[lanroTix] " + ChatColor.RED + "There's a vote going on! Vote now!");
        // If vote.name is absent, get returns null and string concatenation prints the text
        // "null".
        plugin.getServer().broadcastMessage(ChatColor.BLUE + "[lanroTix] " + ChatColor.RED + "Name: " + ChatColor.GREEN + plugin.getConfig().get("vote.name"));
        plugin.getServer().broadcastMessage(ChatColor.BLUE + "[lanroTix] " + ChatColor.RED + "Description: " + ChatColor.GREEN + plugin.getConfig().get("vote.desc"));
        plugin.getServer().broadcastMessage(ChatColor.BLUE + "[lanroTix] " + ChatColor.RED + "Use command " + ChatColor.GOLD + "/lanroTix Vote <vote> " + ChatColor.RED + "to vote!");
    }
}
