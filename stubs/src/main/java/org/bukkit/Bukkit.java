// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit;

public final class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	/** The host's part: the server that is running. */
	public static void setServer(Server server) {
		// This replaces any server, whereas Bukkit throws once one is set.
		Bukkit.server = server;
	}
}
