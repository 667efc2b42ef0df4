// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit;

import java.io.File;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	/** A server run in the given folder; a plug-in's data folder is plugins/<name> under it. */
	public Server(File folder) {
		this.folder = folder;
	}

	public File getFolder() {
		return this.folder;
	}

	public PluginManager getPluginManager() {
		return this.pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return this.scheduler;
	}
}
