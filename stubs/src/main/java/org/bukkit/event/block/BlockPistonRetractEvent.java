// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit.event.block;

import org.bukkit.block.Block;

/** Fired for a piston as it retracts. */
public class BlockPistonRetractEvent extends BlockEvent {

	public BlockPistonRetractEvent(Block block) {
		super(block);
	}
}
