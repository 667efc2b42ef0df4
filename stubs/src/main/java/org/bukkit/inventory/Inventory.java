// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {

	int getSize();

	/** The live stack in the slot, or null when it is empty. */
	ItemStack getItem(int index);

	/** Null or air empties the slot. */
	void setItem(int index, ItemStack item);

	/** Adds what fits; returns what did not, keyed by the argument's index. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
