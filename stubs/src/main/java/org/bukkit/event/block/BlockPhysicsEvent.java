// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit.event.block;

import org.bukkit.block.Block;

/** Fired for a block when one beside it changes, a piston's power among others. */
public class BlockPhysicsEvent extends BlockEvent {

	public BlockPhysicsEvent(Block block) {
		super(block);
	}
}
