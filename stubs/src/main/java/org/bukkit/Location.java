// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit;

public class Location {

	/**
	 * The arguments are dropped, while Bukkit's Location keeps them.
	 */
	public Location(World world, double x, double y, double z) {
	}
}
