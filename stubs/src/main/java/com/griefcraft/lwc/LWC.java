// Stand-in for LWC, the protection plug-in: only what MekChest and its tests call.
package com.griefcraft.lwc;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

import com.griefcraft.model.Protection;

public class LWC {

	private static LWC instance;

	private final Map<Block, Protection> protections = new HashMap<>();

	/** Null until the server has loaded LWC. */
	public static LWC getInstance() {
		return instance;
	}

	/** The host's part: LWC loaded, or null when it is not. */
	public static void setInstance(LWC lwc) {
		instance = lwc;
	}

	public Protection findProtection(Block block) {
		return this.protections.get(block);
	}

	/** The host's part: a player protects a block. */
	public void registerProtection(Block block, Protection protection) {
		this.protections.put(block, protection);
	}
}
