/*
 * Handles the lanroTix command and keeps poll state in the plugin config: an active flag,
 * vote.name, vote.desc and a voters section that maps sender names to their vote text. Startvote
 * fills these values and registers the join listener. Vote and Peek only act while active is true.
 * Endvote prints the tally, then restarts the plugin so that onDisable saves the config and
 * onEnable reapplies the active flag. Each vote or start is written with saveConfig, so the state
 * survives a server restart.
 */
package lanroTix;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

public class lanroTix_2 extends JavaPlugin {
   
    @Override
    public void onEnable() {
        // On first run the flag is absent, so it is stored as false. On later starts with a poll
        // still open, the join listener is registered again.
        if (!getConfig().contains("active")) {
            getConfig().set("active", false);
            saveConfig();
        } else if (getConfig().getBoolean("active") == true) {
            getServer().getPluginManager().registerEvents(new LoginListener(this), this);
        }
    }
   
    @Override
    public void onDisable() {
        saveConfig();
    }
   
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {if (cmd.getName().equalsIgnoreCase("lanroTix")) {
        
        if(args.length == 0){
            
            //help
            sender.sendMessage(ChatColor.YELLOW + "==========[ lanroTix Help ]==========");   
            sender.sendMessage(ChatColor.BLUE + "/lanroTix Startvote <name> <desc>" + ChatColor.GREEN + "- Starts a vote with name <name> and description <desc>");
            sender.sendMessage(ChatColor.BLUE + "/lanroTix Endvote" + ChatColor.GREEN + "- Ends the current vote, showing the results");
            sender.sendMessage(ChatColor.BLUE + "/lanroTix Peek" + ChatColor.GREEN + "- Peek at the results so far");
            sender.sendMessage(ChatColor.BLUE + "/lanroTix Vote <vote>" + ChatColor.GREEN + "- Sends in your vote");
            sender.sendMessage(ChatColor.YELLOW + "==========[ lanroTix Help ]==========");
        }
        
        // Subcommands with the wrong argument count, or run without the permission, send nothing
        // and still reach return true.
        if(args.length >=  2) {
            if(args[0].equalsIgnoreCase("vote") && sender.hasPermission("lanrotix.vote")) {
                if (getConfig().getBoolean("active") == true) {
                    
                    //ACTUAL VOTING 
                    String name = sender.getName();
                    // Every word after the subcommand is joined with a trailing space, so "/lanroTix
                    // Vote yes please" stores "yes please ".
                    StringBuilder sb = new StringBuilder();
                    for(int i = 1; i < args.length; i++) {
                        sb.append(args[i]).append(" ");
                    }
                    String vote = sb.toString();
                    
                    // One entry per sender name, so a second vote overwrites the first one.
                    if (!getConfig().contains("voters." + name)) {
                        getConfig().set("voters." + name, vote);
                        saveConfig();
                        sender.sendMessage(ChatColor.BLUE + "[lanroTix] " + ChatColor.GREEN + "Vote successful!");
                    }else{
                        sender.sendMessage(ChatColor.BLUE + "[lanroTix] " + ChatColor.RED + "You already voted! Your vote has been changed to " + ChatColor.GREEN + vote);
                        getConfig().set("voters." + name, vote);
                        saveConfig();
                    }
                }else{
                    sender.sendMessage(ChatColor.RED + "No polls are active at the moment");
                }
            }
            
            if(args.length >= 3 && args[0].equalsIgnoreCase("startvote") && sender.hasPermission("lanrotix.startvote")) {
                
                //Starting a new vote
                StringBuilder sb = new StringBuilder();
                // The description starts at args[2]: "/lanroTix Startvote Map pick next map" gives
                // name "Map" and description "pick next map ".
                for(int i=2; i < args.length; i++) {
                    sb.append(args[i]).append(" ");
                }
                String vdesc = sb.toString();
                String vname = args[1];
                
                if (getConfig().getBoolean("active")) {
                    sender.sendMessage(ChatColor.BLUE + "[lanroTix] " + ChatColor.RED + "There's a poll already active! Close it first before you make a new one");
                }else{
                    getConfig().set("vote.name", vname);
                    getConfig().set("vote.desc", vdesc);
                    // Setting the path to null removes the previous poll's votes before the new
                    // ones are collected.
                    getConfig().set("voters", null);
                    // Keeps the voters section present so Peek and Endvote can read it; it appears
                    // in their output as "Votes=:".
                    getConfig().set("voters.Votes", ":");
                    getConfig().set("active", true);
                    saveConfig();
                    sender.sendMessage(ChatColor.BLUE + "[lanroTix] " + ChatColor.GREEN + "You started the poll!");
                    // Join announcements stay active until Endvote calls
                    // HandlerList.unregisterAll.
                    getServer().getPluginManager().registerEvents(new LoginListener(this), this);
                }
            }
         
        }
       
        if(args.length == 1){
           
            if(args[0].equalsIgnoreCase("peek") && sender.hasPermission("lanrotix.peek")) {
                if (getConfig().getBoolean("active") == true) {
                   
                    sender.sendMessage(ChatColor.GOLD + "Votes:");
                    // getValues(true) flattens the section into a map whose toString reads like
                    // "{Votes=:, Steve=yes }".
                    String votes = getConfig().getConfigurationSection("voters").getValues(true).toString();
                    sender.sendMessage(ChatColor.DARK_GREEN + votes);
                } else {
                    sender.sendMessage(ChatColor.BLUE + "[lanroTix] " + ChatColor.RED + "There aren't any polls open right now!");
                }
            }
           
            if(args[0].equalsIgnoreCase("endvote") && sender.hasPermission("lanrotix.endvote")) {
                if (getConfig().getBoolean("active") == true) {
                    // The false flag is only kept in memory here; it is written to disk when
                    // setEnabled(false) triggers onDisable.
                    getConfig().set("active", false);
                   
                    sender.sendMessage(ChatColor.GOLD + "Votes:");
                    String votes = getConfig().getConfigurationSection("voters").getValues(true).toString();
                    sender.sendMessage(ChatColor.DARK_GREEN + votes);
                   
                    sender.sendMessage(ChatColor.BLUE + "[lanroTix] " + ChatColor.GREEN + "All polls were closed");
                    HandlerList.unregisterAll(this);
                    // Disabling saves the config. Re-enabling then runs onEnable, which sees
                    // active as false and registers no listener. The stored votes remain until the
                    // next Startvote.
                    setEnabled(false);
                    setEnabled(true);
                }else{
                    // Ending when no poll is open gives no message.
                    return true;
                }
            }
        }
            // Any lanroTix command counts as handled, so Bukkit never shows its usage text.
            return true;
        }
        // Returned only for commands other than lanroTix.
        return false;
    }
   
}
