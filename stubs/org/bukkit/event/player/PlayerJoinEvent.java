// Stand-in for the Bukkit API's PlayerJoinEvent: fired when a player comes online.
package org.bukkit.event.player;

public class PlayerJoinEvent {
}
