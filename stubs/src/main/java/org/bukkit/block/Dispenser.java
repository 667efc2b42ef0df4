// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Dispenser extends BlockState {

	Inventory getInventory();
}
