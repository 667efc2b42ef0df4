// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit.block;

import java.util.Collections;
import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.SlotInventory;
import org.bukkit.material.MaterialData;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

/** The state of a block, read and written through to the block; a container's inventory is the block's own. */
class ContainerState implements Chest, Dispenser, Furnace {

	private final Block block;

	ContainerState(Block block) {
		this.block = block;
	}

	public Inventory getInventory() {
		if (this.block.inventory == null) {
			Material type = getType();
			this.block.inventory = new SlotInventory(type == Material.CHEST ? 27 : type == Material.DISPENSER ? 9 : 3);
		}
		return this.block.inventory;
	}

	public Block getBlock() {
		return this.block;
	}

	/**
	 * Null in this stub, unlike Bukkit, which gives the chunk holding the block.
	 */
	public Chunk getChunk() {
		return null;
	}

	public MaterialData getData() {
		return new MaterialData();
	}

	public void setData(MaterialData data) {
	}

	public byte getLightLevel() {
		return 0;
	}

	public byte getRawData() {
		return this.block.getData();
	}

	public Material getType() {
		return this.block.getType();
	}

	public void setType(Material type) {
		this.block.setType(type);
	}

	public int getTypeId() {
		return this.block.getTypeId();
	}

	public boolean setTypeId(int typeId) {
		return this.block.setTypeId(typeId);
	}

	public World getWorld() {
		return this.block.getWorld();
	}

	public int getX() {
		return this.block.getX();
	}

	public int getY() {
		return this.block.getY();
	}

	public int getZ() {
		return this.block.getZ();
	}

	/**
	 * Always true here; Bukkit's update gives false when the block's type has changed since,
	 * unless forced.
	 */
	public boolean update() {
		return true;
	}

	public boolean update(boolean force) {
		return true;
	}

	public List<MetadataValue> getMetadata(String key) {
		return Collections.emptyList();
	}

	public boolean hasMetadata(String key) {
		return false;
	}

	public void removeMetadata(String key, Plugin owner) {
	}

	public void setMetadata(String key, MetadataValue value) {
	}
}
