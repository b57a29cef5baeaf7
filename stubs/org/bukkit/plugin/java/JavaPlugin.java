// Stand-in for the Bukkit API's JavaPlugin: the base of a plug-in, with config.yml in its data folder.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Server server;
    private Path configFile;
    private ConfigurationSection config;
    private boolean enabled;

    /** Reads config.yml from the data folder, if it is there. */
    public final void init(Server server, Path dataFolder) throws IOException {
        this.server = server;
        configFile = dataFolder.resolve("config.yml");
        // No defaults come from a config.yml inside the plug-in jar, unlike Bukkit's getConfig.
        Map<String, Object> values = new LinkedHashMap<>();
        if (Files.exists(configFile)) {
            values = new Yaml().load(Files.readString(configFile));
        }
        config = new ConfigurationSection(values);
    }

    public Server getServer() {
        return server;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        return false;
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public ConfigurationSection getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            Files.createDirectories(configFile.getParent());
            Files.writeString(configFile, new Yaml().dumpAsMap(config.getValues(false)));
        } catch (IOException e) {
            // Bukkit's saveConfig logs a failed write instead of throwing.
            throw new UncheckedIOException(e);
        }
    }
}
