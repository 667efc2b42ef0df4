/*
 * Wraps a Chest state so callers can treat a single or double chest as one container. On
 * construction and on every isDoubleChest call it scans the four horizontal neighbours for another
 * chest and caches that chest's state as the second half. Reads of position, block, type and data
 * come from the first chest only. setData, setType, setTypeId and update write to both halves, and
 * getInventory merges the two halves' inventories through DoubleInventory. The listener builds one
 * of these whenever a piston pushes into or pulls from a chest.
 */
package org.obrolin.jadwerx.software.mekchest.block;

import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.material.MaterialData;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.obrolin.jadwerx.software.mekchest.inventory.DoubleInventory;

public class CustomChest implements Chest {

	/**
	 * The wrapped chest, which every single-value getter delegates to.
	 */
	private Chest chest = null;
	/**
	 * State of the adjacent chest; null unless the latest adjacency check found one.
	 */
	private Chest chest2 = null;
	
	private boolean doubleChest = false;
	
	public CustomChest(Chest c) {
		this.chest = c;
		checkAdjacent();
	}
	
	/**
	 * Checks north, east, south, then west and stops at the first chest, so only one neighbour is
	 * ever paired. If none is found, both fields are reset.
	 */
	private void checkAdjacent() {
		BlockFace[] faces = {
				BlockFace.NORTH,
				BlockFace.EAST, 
				BlockFace.SOUTH, 
				BlockFace.WEST
			};
						
		for (BlockFace f : faces) {
			Block other = chest.getBlock().getRelative(f);
			if (other.getType() == Material.CHEST) {
				this.doubleChest = true;
				// Re-fetches the state only when the neighbouring block differs, so repeated
				// checks keep the same cached state object.
				if (this.chest2 == null || !other.equals(this.chest2.getBlock())) this.chest2 = (Chest) other.getState();
				return;
			}
			
		}
		
		this.doubleChest = false;
		this.chest2 = null;
	}
	
	/**
	 * Rescans on each call, so the result follows chests placed or broken since construction.
	 */
	public boolean isDoubleChest() {
		checkAdjacent();
		return this.doubleChest;
	}

	@Override
	public Block getBlock() {
		return this.chest.getBlock();
	}

	@Override
	public Chunk getChunk() {
		return this.chest.getChunk();
	}

	@Override
	public MaterialData getData() {
		return this.chest.getData();
	}

	@Override
	public byte getLightLevel() {
		return this.chest.getLightLevel();
	}

	@Override
	public byte getRawData() {
		return this.chest.getRawData();
	}

	@Override
	public Material getType() {
		return this.chest.getType();
	}

	@Override
	public int getTypeId() {
		return this.chest.getTypeId();
	}

	@Override
	public World getWorld() {
		return this.chest.getWorld();
	}

	@Override
	public int getX() {
		return this.chest.getX();
	}

	/**
	 * Returns {this chest's x, partner's x}, with -1 in the partner slot for a single chest, e.g.
	 * a lone chest at x=10 gives {10, -1}.
	 */
	public int[] getXX() {
		if (this.isDoubleChest()) {
			int coords[] = new int[2];
			coords[0] = this.chest.getX();
			coords[1] = this.chest2.getX();
			
			return coords;
		} else {
			int coords[] = new int[2];
			coords[0] = this.chest.getX();
			coords[1] = -1;
			
			return coords;
		}
	}
	
	@Override
	public int getY() {
		return this.chest.getY();
	}

	@Override
	public int getZ() {
		return this.chest.getZ();
	}

	/**
	 * Same pairing as getXX for z; a lone chest at z=-4 gives {-4, -1}.
	 */
	public int[] getZZ() {
		if (this.isDoubleChest()) {
			int coords[] = new int[2];
			coords[0] = this.chest.getZ();
			coords[1] = this.chest2.getZ();
			
			return coords;
		} else {
			int coords[] = new int[2];
			coords[0] = this.chest.getZ();
			coords[1] = -1;
			
			return coords;
		}
	}
	
	public void setData(MaterialData data) {
		this.chest.setData(data);
		if (this.isDoubleChest()) {
			this.chest2.setData(data);
		}
	}

	public void setRawData(byte rawData) {
		return;
	}

	public void setType(Material type) {
		this.chest.setType(type);
		if (this.isDoubleChest()) {
			this.chest2.setType(type);
		}
	}

	/**
	 * When only one half accepts the new id, that half is set back to the first chest's previous
	 * id and false is returned, so the pair does not end up with mixed types.
	 */
	public boolean setTypeId(int typeId) {
		int oldType = this.chest.getTypeId();
		boolean c1 = this.chest.setTypeId(typeId);
		
		if (this.isDoubleChest()) {
			boolean c2 = this.chest2.setTypeId(typeId);
			if (c1 && c2) {
				return true;
			} else {
				if (c1) this.chest.setTypeId(oldType);
				if (c2) this.chest2.setTypeId(oldType);
				
				return false;
			}
		} else {
			return c1;
		}
	}

	@Override
	public boolean update() {
		// Both halves are updated before the results are combined, so a failure in one still lets
		// the other be written. The result is true only if both succeed.
		boolean c1 = this.chest.update();
		if (this.isDoubleChest()) {
			boolean c2 = this.chest2.update();
			if (c1 && c2) {
				return true;
			} else {
				return false;
			}
		} else {
			return c1;
		}
	}

	public boolean update(boolean force) {
		boolean c1 = this.chest.update(force);
		if (this.isDoubleChest()) {
			boolean c2 = this.chest2.update(force);
			if (c1 && c2) {
				return true;
			} else {
				return false;
			}
		} else {
			return c1;
		}
	}

	public Inventory getBlockInventory() {
		return null;
	}

	@Override
	public List<MetadataValue> getMetadata(String key) {
		return null;
	}

	@Override
	public boolean hasMetadata(String key) {
		return false;
	}

	@Override
	public void removeMetadata(String key, Plugin owner) {
		return;
	}

	@Override
	public void setMetadata(String key, MetadataValue value) {
		return;	
	}

	/**
	 * A double chest yields a new DoubleInventory over both halves on each call.
	 */
	@Override
	public Inventory getInventory() {
		if (!this.isDoubleChest()) {
			return this.chest.getInventory();
		} else {
			return new DoubleInventory(this.chest.getInventory(), this.chest2.getInventory());
		}
	}	
	
	/**
	 * Built from the first chest's block coordinates, even for a double chest.
	 */
	public Location getLocation(){
		return new Location(this.getWorld(), this.getX(), this.getY(), this.getZ());
	}
}
