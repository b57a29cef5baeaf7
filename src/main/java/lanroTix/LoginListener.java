/*
 * Schedules a vote announcement whenever a player joins, while this listener is registered.
 */
package lanroTix;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class LoginListener implements Listener {
    lanroTix_2 plugin;
    
    LoginListener(lanroTix_2 plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onLogin(PlayerJoinEvent event) {
        // 100 ticks is five seconds at Bukkit's normal 20 ticks per second.
        new VoteTask(plugin).runTaskLater(plugin, 100L);
    }
}
