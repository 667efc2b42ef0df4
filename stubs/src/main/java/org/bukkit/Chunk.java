// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit;

/**
 * This declares no methods, unlike Bukkit's Chunk.
 */
public interface Chunk {
}
