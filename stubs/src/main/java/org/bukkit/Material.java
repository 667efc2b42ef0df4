// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit;

/** Materials by their legacy type ids; ids from 256 on are items that are not blocks. */
public enum Material {
	AIR(0), STONE(1), DIRT(3), COBBLESTONE(4), DISPENSER(23), PISTON_STICKY_BASE(29), PISTON_BASE(33), WOOL(35),
	OBSIDIAN(49), CHEST(54), REDSTONE_WIRE(55), FURNACE(61), BURNING_FURNACE(62), REDSTONE_TORCH_ON(76),
	IRON_INGOT(265);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	/** Every material here stacks to 64. */
	public int getMaxStackSize() {
		// Bukkit has materials that stack to 16 or 1.
		return 64;
	}

	public boolean isBlock() {
		return this.id < 256;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
