// Stand-in for Bukkit.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration
{
    private final Map<String, Object> values;

    public FileConfiguration(final Map<String, Object> values) { this.values = values; }

    public int getInt(final String path, final int def) {
        // Flat keys only; Bukkit resolves dotted paths.
        final Object value = this.values.get(path);
        return (value instanceof Number) ? ((Number)value).intValue() : def;
    }
}
