/*
 * Joins two inventories into one with the first's slots numbered first: an index below the first's
 * size goes to it, and any other moves down by that size into the second, so with two 27-slot
 * chests index 30 is the second's slot 3.
 */
package org.obrolin.jadwerx.software.mekchest.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class DoubleInventory implements Inventory {

	private Inventory first;
	private Inventory second;

	public DoubleInventory(Inventory first, Inventory second) {
		this.first = first;
		this.second = second;
	}

	public int getSize() {
		return this.first.getSize() + this.second.getSize();
	}

	//the first chest's slots come first, then the second chest's
	public ItemStack getItem(int index) {
		if (index < this.first.getSize()) {
			return this.first.getItem(index);
		} else {
			return this.second.getItem(index - this.first.getSize());
		}
	}

	public void setItem(int index, ItemStack item) {
		if (index < this.first.getSize()) {
			this.first.setItem(index, item);
		} else {
			this.second.setItem(index - this.first.getSize(), item);
		}
	}

	//fill the first chest, then put what does not fit there into the second
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (Map.Entry<Integer, ItemStack> entry : this.first.addItem(items).entrySet()) {
			HashMap<Integer, ItemStack> rest = this.second.addItem(entry.getValue());
			if (!rest.isEmpty()) {
				// The second addItem got a single item, so its leftover sits under key 0, while
				// the result keeps the caller's argument index.
				left.put(entry.getKey(), rest.get(0));
			}
		}
		return left;
	}
}
