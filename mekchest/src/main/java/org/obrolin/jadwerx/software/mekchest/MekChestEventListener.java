package org.obrolin.jadwerx.software.mekchest;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Furnace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.obrolin.jadwerx.software.mekchest.block.CustomChest;

/**
 * Makes pistons move blocks into the container two blocks ahead of them, and makes sticky pistons
 * pull blocks back out.
 */
public class MekChestEventListener implements Listener {

	/**
	 * Static, so every new listener replaces the plug-in seen by all listeners.
	 */
	public static MekChest plugin;

	public MekChestEventListener(MekChest mekChest) {
		plugin = mekChest;
	}
	
	@EventHandler
	public void onBlockPhysicsEvent(BlockPhysicsEvent bpe) {
		Block eventBlock = bpe.getBlock();
		//only worry about the block if it is a piston
		Material eventBlockMaterial = eventBlock.getType();
		// Physics events fire for any block update, so the pistons are filtered first.
		// getPistonFront may give null for data it does not map.
		if (eventBlockMaterial == Material.PISTON_BASE || eventBlockMaterial == Material.PISTON_STICKY_BASE) {
			// get the direction the piston is facing
			BlockFace face = getPistonFront(eventBlock);
			//the container can be a Chest, a Dispenser or a Furnace
			Block containerBlock = eventBlock.getRelative(face, 2);
			//check if the lwc session allows access (if enabled)
			if (plugin.isBlockPublic(containerBlock)) {
				
				// The front block sits between the piston and the container, so the container is
				// two blocks ahead.
				if (containerBlock.getType() == Material.CHEST) {
					//perform the check to see if the piston is powered.
					if (isPistonPowered(eventBlock, face)) {
						//if the piston is powered, get the block in-front of the piston.
						Block pushBlock = eventBlock.getRelative(face);
						// Physics events fire for unpowered pistons too. Only a powered piston
						// with a movable block in front acts.
						if (isPushable(pushBlock)) {
							//if allowed by lwc api, get type id of the block.
							if (plugin.isBlockPublic(pushBlock)) {
								int pushId = pushBlock.getTypeId();
								//get the container needed and add the item to the
								//inventory, If it all fits, we remove the original block
								CustomChest cc = new CustomChest((Chest) containerBlock.getState());
								Inventory ci = cc.getInventory();
								// The block's data becomes the durability, so a variant such as
								// red wool (14) survives.
								ItemStack is = new ItemStack(pushId, 1, pushBlock.getData());
								// addItem returns what did not fit. With a single item, an empty
								// map means it was stored.
								HashMap<Integer, ItemStack> hm = ci.addItem(is);
								// The block is removed only once the container holds it, so a full
								// container leaves the block in place.
								if (hm.isEmpty()) {
									pushBlock.setType(Material.AIR);
								}
							}
						}
					}
				} else if (containerBlock.getType() == Material.DISPENSER) {
					if (isPistonPowered(eventBlock, face)) {
						Block pushBlock = eventBlock.getRelative(face);
						if (isPushable(pushBlock)) {
							if (plugin.isBlockPublic(pushBlock)) {
								int pushId = pushBlock.getTypeId();
								// A dispenser is one inventory, so no double-container handling is
								// needed.
								Dispenser dis = (Dispenser)containerBlock.getState();
								Inventory di = dis.getInventory();
								ItemStack is = new ItemStack(pushId, 1, pushBlock.getData());
								HashMap<Integer, ItemStack> hm = di.addItem(is);
								if (hm.isEmpty()) {
									pushBlock.setType(Material.AIR);
								}
							}
						}
					}
				} else if (containerBlock.getType() == Material.FURNACE || containerBlock.getType() == Material.BURNING_FURNACE) {
					if (isPistonPowered(eventBlock, face)) {
						Block pushBlock = eventBlock.getRelative(face);
						if (isPushable(pushBlock)) {
							if (plugin.isBlockPublic(pushBlock)) {
								int pushId = pushBlock.getTypeId();
								Furnace f = (Furnace)containerBlock.getState();
								Inventory fi = f.getInventory();
								//slot 0 needs be an empty slot or a non-full slot of the same type and variant
								ItemStack content = fi.getItem(0);
								// The stack is written straight into slot 0, so the block goes
								// into the input slot and nowhere else.
								if (content != null) {
									if (content.getTypeId() == pushId && content.getDurability() == pushBlock.getData()) {
										// A stack of 63 becomes 64. A full stack refuses the
										// block, and the block stays.
										if (content.getAmount() < content.getMaxStackSize()) {
											ItemStack is = new ItemStack(pushId, content.getAmount() + 1, pushBlock.getData());
											// This writes a new stack with the old amount plus
											// one.
											fi.setItem(0, is);
											pushBlock.setType(Material.AIR);
										}
									}
								} else {
									ItemStack is = new ItemStack(pushId, 1, pushBlock.getData());
									fi.setItem(0, is);
									pushBlock.setType(Material.AIR);
								}
							}
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onPistonRetractEvent(BlockPistonRetractEvent bpre) {
		Block eventBlock = bpre.getBlock();
		//only worry about the block if it is a sticky piston
		Material eventBlockMaterial = eventBlock.getType();
		// Only a sticky piston pulls, because a normal one leaves nothing behind.
		if (eventBlockMaterial == Material.PISTON_STICKY_BASE) {
			// get the direction the piston is facing
			BlockFace face = getPistonFront(eventBlock);
			//the container can be a Chest, a Dispenser or a Furnace
			Block containerBlock = eventBlock.getRelative(face, 2);
			//check if the lwc session allows access
			if (plugin.isBlockPublic(containerBlock)) {
				
				if (containerBlock.getType() == Material.CHEST) {
					CustomChest cc = new CustomChest((Chest) containerBlock.getState());
					Inventory ci = cc.getInventory();
					// Gives the first slot holding a block. Items such as ingots are skipped, and
					// -1 means none.
					int invSlot = getFirstBlock(ci);
					//only do this next part if we have an actual block in the chest
					if (invSlot != -1) {
						ItemStack pull = ci.getItem(invSlot);
						if (pull != null) {
							//this is the item we give the piston:

							ItemStack item = new ItemStack(pull.getTypeId(), 1, pull.getDurability());
							//this handles taking the actual item from the inventory
							pull.setAmount(pull.getAmount() - 1);
							// Taking the last one empties the slot instead of leaving a stack of
							// 0.
							if (pull.getAmount() == 0) {
								ci.setItem(invSlot, null);
							}
							Block buildBlock = eventBlock.getRelative(face);
							BlockCreator creator = new BlockCreator(buildBlock, item);
							// The block is placed 2 ticks later on the main thread, once the
							// retracting head has left the front block.
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, creator, 2L);
						}
					}
				} else if (containerBlock.getType() == Material.DISPENSER) {
					Dispenser dis = (Dispenser)containerBlock.getState();
					Inventory disi = dis.getInventory();
					int invSlot = getFirstBlock(disi);
			        if (invSlot != -1) {
						ItemStack pull = disi.getItem(invSlot);
						if (pull != null) {
							ItemStack item = new ItemStack(pull.getTypeId(), 1, pull.getDurability());
							pull.setAmount(pull.getAmount() - 1);
							if (pull.getAmount() == 0) {
								disi.setItem(invSlot, null);
							}
							Block buildBlock = eventBlock.getRelative(face);
							BlockCreator creator = new BlockCreator(buildBlock, item);
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, creator, 2L);
						}
					}
				} else if (containerBlock.getType() == Material.FURNACE || containerBlock.getType() == Material.BURNING_FURNACE) {
					Furnace f = (Furnace)containerBlock.getState();
					Inventory fi = f.getInventory();
					//slot2 is the output slot
					ItemStack pull = fi.getItem(2);
					// Any item in the output slot is pulled. Unlike chests and dispensers, this
					// slot is not checked for being a block.
					if (pull != null) {
						ItemStack item = new ItemStack(pull.getTypeId(), 1, pull.getDurability());
						int amount = pull.getAmount();
						// The output stack is rewritten one smaller, for example 2 becomes 1.
						if (amount > 1) {
							ItemStack stack = new ItemStack(pull.getTypeId(), amount - 1, pull.getDurability());
							fi.setItem(2, stack);
						} else {
							//last item taken: empty the output slot
							ItemStack air = new ItemStack(Material.AIR);
							fi.setItem(2, air);
						}
						Block buildBlock = eventBlock.getRelative(face);
						BlockCreator creator = new BlockCreator(buildBlock, item);
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, creator, 2L);
					}
				}
			}
		}
	}
	
	/**
	 * Returns the index of the first slot whose stack is a block, or -1 when no slot has one.
	 */
	private int getFirstBlock(Inventory inv){
		int size = inv.getSize();
		for (int i = 0; i < size; i++) {
			// An empty slot gives a null stack, and the exception is caught to skip it.
			try {
				ItemStack stack = inv.getItem(i);
				if (stack.getAmount() > 0 && stack.getType().isBlock()) {
					return i;
				}
			} catch (NullPointerException npe) {
				//empty slot: not a valid item
			}
		}
		return -1;
	}
	
	/**
	 * No list configured means every block can be pushed. Otherwise a type id on the list is
	 * refused, for example 3 keeps dirt.
	 */
	private boolean isPushable(Block block){
		if (block == null) {
			return false;
		} else if (this.plugin.nonPushableBlocks == null){
			return true;
		}else {
			int mat = block.getTypeId();
			for(int npb : this.plugin.nonPushableBlocks){
				if (mat == npb){
					return false;
				}
			}
			return true;
		} 
	}
	
	/**
	 * The piston counts as powered if any side but its front, or a torch diagonally above it,
	 * gives power.
	 */
	private boolean isPistonPowered(Block piston, BlockFace front) {
		BlockFace[] dirs = {
				BlockFace.NORTH,
				BlockFace.SOUTH, 
				BlockFace.EAST, 
				BlockFace.WEST,
				BlockFace.UP,
				BlockFace.DOWN};
		
		int pwr = 0;
		
		for (BlockFace face : dirs) {
			Material faceMat = piston.getRelative(face).getType();
			// The front is left out, so a torch about to be pushed does not power the piston.
			if (face != front && faceMat == Material.REDSTONE_TORCH_ON) {
				pwr++;
			}
			else if(face != front && faceMat != Material.AIR) {
				// Air is skipped. Any other neighbour adds the power level its block reports.
				pwr += piston.getRelative(face).getBlockPower();
			}
		}
		
		//redstone torches diagonally above the piston also power it
		if (piston.getRelative(0,1,1).getType() == Material.REDSTONE_TORCH_ON)
		pwr++;
		if (piston.getRelative(0,1,-1).getType() == Material.REDSTONE_TORCH_ON)
		pwr++;
		if (piston.getRelative(1,1,0).getType() == Material.REDSTONE_TORCH_ON)
		pwr++;
		if (piston.getRelative(-1,1,0).getType() == Material.REDSTONE_TORCH_ON)
		pwr++;
	
		// Any sum above zero counts as powered, whatever its size.
		if(pwr > 0){
			return true;
		} else{

			return false;
		}
	}

	//maps the piston data value (extended or not) to the direction it faces
	private BlockFace getPistonFront(Block piston) {
		byte metadata = piston.getData();
		// Values 8 to 13 are 0 to 5 plus 8, the extended bit. For example 13 = 5 + 8 faces south.
		// Anything else gives null.
		switch (metadata) {
			case 0:
			case 8: {
				return BlockFace.DOWN;
			}
			
			case 1:
			case 9: {
				return BlockFace.UP;
			}
			
			case 2:
			case 10: {
				return BlockFace.EAST;
			}
			
			case 3:
			case 11: {
				return BlockFace.WEST;
			}
			
			case 4: 
			case 12:{
				return BlockFace.NORTH;
			}
			
			case 5:
			case 13: {
				return BlockFace.SOUTH;
			}
		}
		
		return null;
	}
}
