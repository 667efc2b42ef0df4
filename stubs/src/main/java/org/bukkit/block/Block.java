// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

/** A block of the in-memory world; a container keeps its inventory with it. */
public class Block {

	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private int typeId;
	private byte data;
	Inventory inventory;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return this.world;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	public int getZ() {
		return this.z;
	}

	public Material getType() {
		return Material.getMaterial(this.typeId);
	}

	public int getTypeId() {
		return this.typeId;
	}

	public void setType(Material type) {
		setTypeId(type.getId());
	}

	/** A block of another type no longer holds the old one's contents. */
	public boolean setTypeId(int typeId) {
		if (typeId != this.typeId) {
			this.inventory = null;
		}
		this.typeId = typeId;
		return true;
	}

	public byte getData() {
		return this.data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face, 1);
	}

	public Block getRelative(BlockFace face, int distance) {
		return getRelative(face.x * distance, face.y * distance, face.z * distance);
	}

	public Block getRelative(int dx, int dy, int dz) {
		return this.world.getBlockAt(this.x + dx, this.y + dy, this.z + dz);
	}

	/**
	 * Every block gives one state that is a Chest, Dispenser and Furnace at once, unlike Bukkit,
	 * whose state matches the block's type.
	 */
	public BlockState getState() {
		return new ContainerState(this);
	}

	/** Only redstone wire carries power here, as much as its data value says. */
	public int getBlockPower() {
		return getType() == Material.REDSTONE_WIRE ? this.data : 0;
	}
}
