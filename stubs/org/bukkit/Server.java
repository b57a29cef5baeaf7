// Stand-in for the Minecraft server: a console server that loads the plug-in that plugin.yml names.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.*;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class Server {
    private final PrintStream out;
    private final Map<String, Object> description;
    private final Set<String> everyone = new HashSet<>();
    private final CommandSender console;
    private final Map<String, CommandSender> players = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long ticks;
    private final JavaPlugin plugin;

    /** Loads and enables the plug-in, with its data folder plugins/NAME under folder. */
    public Server(Path folder, PrintStream out) throws Exception {
        this.out = out;
        description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, Object>>) description.get("permissions")).forEach((name, permission) -> {
            if (Boolean.TRUE.equals(permission.get("default"))) {
                everyone.add(name);
            }
        });
        console = new CommandSender("CONSOLE", null, out);
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, folder.resolve("plugins/" + description.get("name")));
        plugin.setEnabled(true);
    }

    /** This server is its own plug-in manager. */
    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /**
     * Returns nothing and sends to every joined player, unlike Bukkit, which returns the number of
     * recipients.
     */
    public void broadcastMessage(String message) {
        console.sendMessage(message);
        players.values().forEach(player -> player.sendMessage(message));
    }

    public void runTaskLater(Runnable task, long delay) {
        tasks.put(task, ticks + delay);
    }

    /**
     * Drops the listeners of all plug-ins, unlike Bukkit's HandlerList.unregisterAll(plugin),
     * which removes only that plug-in's.
     */
    public void unregisterAll() {
        listeners.clear();
    }

    public void tick() {
        ticks++;
        List<Runnable> due = new ArrayList<>();
        tasks.entrySet().removeIf(task -> task.getValue() <= ticks && due.add(task.getKey()));
        due.forEach(Runnable::run);
    }

    /** Carries out one console line; false after stop. */
    public boolean run(String line) throws Exception {
        String[] words = line.split(" ", 3);
        if (words[0].equals("stop")) {
            plugin.setEnabled(false);
            return false;
        } else if (words[0].equals("join")) {
            players.put(words[1], new CommandSender(words[1], everyone, out));
            Object event = new PlayerJoinEvent();
            for (Listener listener : new ArrayList<>(listeners)) {
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                        method.invoke(listener, event);
                    }
                }
            }
        } else if (words[0].equals("as")) {
            dispatch(players.get(words[1]), words[2]);
        } else {
            dispatch(console, line);
        }
        return true;
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ");
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            if (name.equalsIgnoreCase(words[0])) {
                // The result of onCommand is ignored and aliases never match, unlike Bukkit, which
                // shows the usage message on false.
                plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    /** Runs the server thread at 20 ticks a second, fed console lines until stop or the end of input. */
    public static void main(String[] args) throws Exception {
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
        Server server = thread.submit(() -> new Server(Path.of(""), System.out)).get();
        thread.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (boolean running = true; running;) {
            String line = Objects.requireNonNullElse(in.readLine(), "stop");
            running = thread.submit(() -> server.run(line)).get();
        }
        thread.shutdown();
    }
}
