// Stand-in for the Bukkit API's CommandSender: the console or a player, printing what it is sent as [NAME] text.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.Set;

public class CommandSender {
    private final String name;
    private final Set<String> permissions; // null: all
    private final PrintStream out;

    public CommandSender(String name, Set<String> permissions, PrintStream out) {
        this.name = name;
        this.permissions = permissions;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return permissions == null || permissions.contains(permission);
    }

    public void sendMessage(String message) {
        out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
    }
}
