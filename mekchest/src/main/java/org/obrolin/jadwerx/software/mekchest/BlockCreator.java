package org.obrolin.jadwerx.software.mekchest;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class BlockCreator implements Runnable {

	private Block block;
	private ItemStack item;

	public BlockCreator(Block block, ItemStack item) {
		this.block = block;
		this.item = item;
	}

	public void run() {
		//the piston head is gone by now: the pulled item becomes the block in front of the piston
		this.block.setTypeId(this.item.getTypeId());
		// The item's durability carries the block variant, for example 14 for red wool, cut to a
		// data byte.
		this.block.setData((byte) this.item.getDurability());
	}
}
