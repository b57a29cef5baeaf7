// Stand-in for the Bukkit API's configuration: nested sections addressed by paths split on ".".
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class ConfigurationSection {
    private final Map<String, Object> values;

    public ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * Nested sections come back as plain Maps here, while Bukkit's get returns a
     * ConfigurationSection for them.
     */
    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        }
        return value;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }

    /** A null value removes the path. */
    public void set(String path, Object value) {
        String[] keys = path.split("\\.", 2);
        if (keys.length == 2) {
            if (!(values.get(keys[0]) instanceof Map)) {
                values.put(keys[0], new LinkedHashMap<>());
            }
            getConfigurationSection(keys[0]).set(keys[1], value);
        } else if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    /** Deep values add nested ones under their paths. */
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<>(values);
        values.forEach((key, value) -> {
            if (deep && value instanceof Map) {
                new ConfigurationSection((Map<String, Object>) value).getValues(true).forEach((path, child) -> result.put(key + "." + path, child));
            }
        });
        return result;
    }
}
