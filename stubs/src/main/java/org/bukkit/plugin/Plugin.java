// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit.plugin;

public interface Plugin {

	void onEnable();

	void onDisable();
}
