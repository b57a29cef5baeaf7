// Stand-in for the Bukkit API's ChatColor: each colour prints as the section sign and its code.
package org.bukkit;

public enum ChatColor {
    DARK_GREEN, GOLD, BLUE, GREEN, RED, YELLOW;

    @Override
    public String toString() {
        return "\u00a7" + "269ace".charAt(ordinal());
    }
}
