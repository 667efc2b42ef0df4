// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** A plug-in of the running server, described by the plugin.yml beside its classes. */
public abstract class JavaPlugin implements Plugin {

	private final PluginDescriptionFile description = new PluginDescriptionFile(getResource("plugin.yml"));
	private FileConfiguration config;

	public PluginDescriptionFile getDescription() {
		return this.description;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public File getDataFolder() {
		return new File(getServer().getFolder(), "plugins/" + this.description.getName());
	}

	public InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	/** config.yml in the data folder, read on first use. */
	public FileConfiguration getConfig() {
		if (this.config == null) {
			// Unlike Bukkit, the jar's own config.yml gives no defaults here.
			this.config = new FileConfiguration(new File(getDataFolder(), "config.yml"));
		}
		return this.config;
	}
}
