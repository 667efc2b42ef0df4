package org.obrolin.jadwerx.software.mekchest.example;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** Does the server's part: loads MekChest from its jar, builds a small world and fires the piston events. */
public class Example {

	/**
	 * args[0] is the path of the MekChest jar. Without it, main fails before the server exists.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("server"));
		// This is set before the plug-in is created, because the listener reaches the scheduler
		// through Bukkit.getServer().
		Bukkit.setServer(server);

		//load the plug-in as a server does: its plugin.yml names the class to create
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Example.class.getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		// The cast holds only because the jar's loader has this class's loader as parent, so both
		// resolve one Plugin interface.
		Plugin plugin = (Plugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.onEnable();

		//a piston facing south (data 5), powered by a redstone torch beside it, cobblestone in front and a chest behind that
		World world = new World();
		Block piston = world.getBlockAt(0, 64, 0);
		piston.setType(Material.PISTON_BASE);
		piston.setData((byte) 5);
		piston.getRelative(BlockFace.WEST).setType(Material.REDSTONE_TORCH_ON);
		Block pushed = piston.getRelative(BlockFace.SOUTH);
		pushed.setType(Material.COBBLESTONE);
		Block chest = piston.getRelative(BlockFace.SOUTH, 2);
		chest.setType(Material.CHEST);
		System.out.println("Piston: in front " + pushed.getType() + ", chest " + contents(chest));
		// The torch to the west powers the piston. The chest is two blocks ahead, so the
		// cobblestone should end up inside it.
		server.getPluginManager().callEvent(new BlockPhysicsEvent(piston));
		System.out.println("Pushed: in front " + pushed.getType() + ", chest " + contents(chest));

		//a sticky piston facing south, retracting, with a chest holding stone two ahead of it
		Block sticky = world.getBlockAt(0, 64, 10);
		sticky.setType(Material.PISTON_STICKY_BASE);
		sticky.setData((byte) 5);
		Block pulled = sticky.getRelative(BlockFace.SOUTH);
		Block stoneChest = sticky.getRelative(BlockFace.SOUTH, 2);
		stoneChest.setType(Material.CHEST);
		// Three stone in slot 0: one retract should leave 2 and put stone in front.
		inventory(stoneChest).setItem(0, new ItemStack(Material.STONE.getId(), 3));
		System.out.println("Sticky piston: in front " + pulled.getType() + ", chest " + contents(stoneChest));
		server.getPluginManager().callEvent(new BlockPistonRetractEvent(sticky));
		//the block is placed by a task 2 ticks later, on the server's main thread
		server.getScheduler().tick();
		// Only after this second tick has the delayed task run.
		server.getScheduler().tick();
		System.out.println("Pulled: in front " + pulled.getType() + ", chest " + contents(stoneChest));

		// The plug-in is disabled last, after the scheduler has run its task.
		plugin.onDisable();
	}

	private static Inventory inventory(Block block) {
		return ((Chest) block.getState()).getInventory();
	}

	/**
	 * Lists the non-empty slots as "[a, b]", or "[]" for an empty chest.
	 */
	private static String contents(Block block) {
		StringBuilder contents = new StringBuilder("[");
		Inventory inventory = inventory(block);
		for (int i = 0; i < inventory.getSize(); i++) {
			if (inventory.getItem(i) != null) {
				// A length above 1 means an item already follows the "[", so a separator is
				// needed.
				contents.append(contents.length() > 1 ? ", " : "").append(inventory.getItem(i));
			}
		}
		return contents.append("]").toString();
	}
}
