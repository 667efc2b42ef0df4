// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {

	private final int typeId;
	private int amount;
	private final short durability;

	public ItemStack(Material type) {
		this(type.getId(), 1);
	}

	public ItemStack(int typeId, int amount) {
		this(typeId, amount, (short) 0);
	}

	/** The durability of a block's item is its variant, such as a wool's colour. */
	public ItemStack(int typeId, int amount, short durability) {
		this.typeId = typeId;
		this.amount = amount;
		this.durability = durability;
	}

	public int getTypeId() {
		return this.typeId;
	}

	public short getDurability() {
		return this.durability;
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
