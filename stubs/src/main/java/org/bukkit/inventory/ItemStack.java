// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {

	private final int typeId;
	private int amount;

	public ItemStack(int typeId) {
		this(typeId, 1);
	}

	public ItemStack(int typeId, int amount) {
		this.typeId = typeId;
		this.amount = amount;
	}

	public int getTypeId() {
		return this.typeId;
	}

	public Material getType() {
		return Material.getMaterial(this.typeId);
	}

	public int getAmount() {
		return this.amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getMaxStackSize() {
		return getType().getMaxStackSize();
	}

	@Override
	public String toString() {
		return getType() + " x" + this.amount;
	}
}
