// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit.inventory;

import java.util.HashMap;

/** A container's slots. */
public class SlotInventory implements Inventory {

	private final ItemStack[] slots;

	public SlotInventory(int size) {
		this.slots = new ItemStack[size];
	}

	public int getSize() {
		return this.slots.length;
	}

	public ItemStack getItem(int index) {
		return this.slots[index];
	}

	public void setItem(int index, ItemStack item) {
		this.slots[index] = item == null || item.getTypeId() == 0 ? null : item;
	}

	/** Fills the stacks of the same type and durability first, then the empty slots. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int typeId = items[i].getTypeId();
			short durability = items[i].getDurability();
			int amount = typeId == 0 ? 0 : items[i].getAmount();
			for (int pass = 0; pass < 2; pass++) {
				for (int s = 0; s < this.slots.length && amount > 0; s++) {
					if (pass == 1 && this.slots[s] == null) {
						this.slots[s] = new ItemStack(typeId, 0, durability);
					}
					ItemStack stack = this.slots[s];
					if (stack != null && stack.getTypeId() == typeId && stack.getDurability() == durability) {
						int put = Math.min(amount, stack.getMaxStackSize() - stack.getAmount());
						stack.setAmount(stack.getAmount() + put);
						amount -= put;
					}
				}
			}
			if (amount > 0) {
				left.put(i, new ItemStack(typeId, amount, durability));
			}
		}
		return left;
	}
}
