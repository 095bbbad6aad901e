// Stand-in for Bukkit.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
    private File dataFolder;
    private FileConfiguration config;

    public final void init(final File dataFolder) { this.dataFolder = dataFolder; }

    public void onEnable() {
    }

    public Server getServer() { return Bukkit.getServer(); }

    public void saveDefaultConfig() {
        final File file = new File(this.dataFolder, "config.yml");
        this.dataFolder.mkdirs();
        try (final InputStream in = this.getClass().getResourceAsStream("/config.yml")) {
            if (!file.exists()) {
                Files.copy(in, file.toPath());
            }
        }
        catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (this.config == null) {
            try (final InputStream in = new FileInputStream(new File(this.dataFolder, "config.yml"))) {
                // Only the file is read; Bukkit's also attaches the jar's config.yml as defaults.
                this.config = new FileConfiguration(new Yaml().load(in));
            }
            catch (final IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return this.config;
    }
}
