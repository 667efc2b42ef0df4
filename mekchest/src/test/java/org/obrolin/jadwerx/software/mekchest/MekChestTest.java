/*
 * Runs MekChest through the stub server, each test with a fresh world and folder: setUp enables it
 * with no config and builds a south-facing piston powered by a torch to its west, with dirt in
 * front. push fires a physics event at the piston; pull makes it sticky, clears its front and
 * fires a retract event, and awaitFront ticks the scheduler until the pulled block is placed.
 */
package org.obrolin.jadwerx.software.mekchest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Furnace;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.griefcraft.lwc.LWC;
import com.griefcraft.model.Protection;

/** Runs MekChest as the server joins it: enabled on a stand-in server, events fired through its plugin manager. */
public class MekChestTest {

	/**
	 * JUnit gives each test a new empty folder as the server's root, so no config carries over
	 * between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * In the stub world south is +x and west is +z, so the torch sits at (0,64,1), the front at
	 * (1,64,0) and the container at (2,64,0).
	 */
	private final World world = new World();
	//a piston facing south (data 5), a redstone torch beside it, dirt in front and the container behind that
	private final Block piston = this.world.getBlockAt(0, 64, 0);
	private final Block torch = this.piston.getRelative(BlockFace.WEST);
	private final Block front = this.piston.getRelative(BlockFace.SOUTH);
	private final Block container = this.piston.getRelative(BlockFace.SOUTH, 2);
	private Server server;
	private MekChest plugin;

	@Before
	public void setUp() throws Exception {
		enable(null);
		this.piston.setType(Material.PISTON_BASE);
		this.piston.setData((byte) 5);
		this.torch.setType(Material.REDSTONE_TORCH_ON);
		this.front.setType(Material.DIRT);
	}

	private File configFile() {
		return new File(this.folder.getRoot(), "plugins/MekChest/config.yml");
	}

	private void enable(String config) throws Exception {
		// Files.writeString creates no directories, so this needs an earlier enable to have made
		// plugins/MekChest, as setUp's does.
		if (config != null) {
			Files.writeString(configFile().toPath(), config);
		}
		// A new server brings a new plugin manager and scheduler, so the plugin enabled in setUp
		// no longer receives events.
		this.server = new Server(this.folder.getRoot());
		Bukkit.setServer(this.server);
		this.plugin = new MekChest();
		this.plugin.onEnable();
	}

	private void push() {
		this.server.getPluginManager().callEvent(new BlockPhysicsEvent(this.piston));
	}

	private void pull() {
		this.piston.setType(Material.PISTON_STICKY_BASE);
		// The front is cleared as the retracting head would leave it.
		this.front.setType(Material.AIR);
		this.server.getPluginManager().callEvent(new BlockPistonRetractEvent(this.piston));
	}

	//the pulled block is placed by a task on the server's main thread 2 ticks later
	private void awaitFront(Material type) {
		this.server.getScheduler().tick();
		// Checked after the first tick, so a placement made one tick early fails the test.
		assertEquals(Material.AIR, this.front.getType());
		this.server.getScheduler().tick();
		assertEquals(type, this.front.getType());
	}

	private static Inventory chest(Block block) {
		return ((Chest) block.getState()).getInventory();
	}

	private static Inventory furnace(Block block) {
		return ((Furnace) block.getState()).getInventory();
	}

	private static ItemStack stack(Material type, int amount) {
		return new ItemStack(type.getId(), amount);
	}

	private static ItemStack redWool(int amount) {
		// Durability 14 is the wool variant the tests expect to be carried into block data and
		// back.
		return new ItemStack(Material.WOOL.getId(), amount, (short) 14);
	}

	/**
	 * Fills every slot with 64, the stub's stack limit, so nothing more fits.
	 */
	private static void fillWithStone(Inventory inventory) {
		for (int i = 0; i < inventory.getSize(); i++) {
			inventory.setItem(i, stack(Material.STONE, 64));
		}
	}

	private static void assertStack(Material type, int amount, ItemStack stack) {
		assertEquals(type, stack.getType());
		assertEquals(amount, stack.getAmount());
	}

	@Test
	public void firstStartWritesTheBundledConfigAndDisableLogs() throws Exception {
		// The first enable must have copied the bundled /config.yml byte for byte.
		assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(configFile().toPath()));
		List<String> lines = new ArrayList<String>();
		// The handler is added after enable, so it only sees what onDisable logs.
		this.plugin.log.addHandler(new Handler() {
			public void publish(LogRecord record) {
				lines.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		this.plugin.onDisable();
		assertEquals(List.of("[MekChest] has been disabled."), lines);
	}

	@Test
	public void existingConfigIsKeptAndItsNonPushableBlockStays() throws Exception {
		// Dirt's id is 3, so the front block is listed as not pushable, and the file must stay as
		// written.
		enable("nonpushableblocks: [3]\n");
		this.container.setType(Material.CHEST);
		push();
		assertEquals(Material.DIRT, this.front.getType());
		assertNull(chest(this.container).getItem(0));
		assertEquals("nonpushableblocks: [3]\n", Files.readString(configFile().toPath()));
	}

	@Test
	public void pushesIntoChestKeepingTheVariant() {
		this.container.setType(Material.CHEST);
		// Data 14 on the front block must reach the chest item as durability 14.
		this.front.setType(Material.WOOL);
		this.front.setData((byte) 14);
		push();
		assertEquals(Material.AIR, this.front.getType());
		assertStack(Material.WOOL, 1, chest(this.container).getItem(0));
		assertEquals(14, chest(this.container).getItem(0).getDurability());
	}

	@Test
	public void pushesIntoSecondHalfOfDoubleChest() {
		this.container.setType(Material.CHEST);
		Block second = this.container.getRelative(BlockFace.SOUTH);
		second.setType(Material.CHEST);
		// The first chest is full, so the dirt must reach slot 0 of the chest south of it.
		fillWithStone(chest(this.container));
		push();
		assertEquals(Material.AIR, this.front.getType());
		assertStack(Material.DIRT, 1, chest(second).getItem(0));
	}

	@Test
	public void pushesIntoDispenser() {
		this.container.setType(Material.DISPENSER);
		push();
		assertEquals(Material.AIR, this.front.getType());
		assertStack(Material.DIRT, 1, ((Dispenser) this.container.getState()).getInventory().getItem(0));
	}

	@Test
	public void pushesIntoFurnaceInputStackingOnSameType() {
		this.container.setType(Material.FURNACE);
		// Two pushes of red wool must stack into 2 in slot 0, leaving slot 2 empty.
		for (int i = 0; i < 2; i++) {
			this.front.setType(Material.WOOL);
			this.front.setData((byte) 14);
			push();
		}
		assertEquals(Material.AIR, this.front.getType());
		assertStack(Material.WOOL, 2, furnace(this.container).getItem(0));
		assertEquals(14, furnace(this.container).getItem(0).getDurability());
		assertNull(furnace(this.container).getItem(2));
	}

	@Test
	public void containerWithNoRoomLeavesTheBlock() {
		this.container.setType(Material.CHEST);
		fillWithStone(chest(this.container));
		push();
		assertEquals(Material.DIRT, this.front.getType());

		this.container.setType(Material.FURNACE);
		// Each case leaves the dirt in place: another type in slot 0, a full dirt stack, then dirt
		// of another variant.
		furnace(this.container).setItem(0, stack(Material.STONE, 1));
		push();
		assertEquals(Material.DIRT, this.front.getType());
		furnace(this.container).setItem(0, stack(Material.DIRT, 64));
		push();
		assertEquals(Material.DIRT, this.front.getType());
		//another variant of the same type
		furnace(this.container).setItem(0, new ItemStack(Material.DIRT.getId(), 1, (short) 1));
		push();
		assertEquals(Material.DIRT, this.front.getType());
		assertStack(Material.DIRT, 1, furnace(this.container).getItem(0));
	}

	@Test
	public void pistonPushesOnlyWhenPowered() {
		this.container.setType(Material.CHEST);
		// With the torch gone nothing powers the piston, so the dirt must stay.
		this.torch.setType(Material.AIR);
		push();
		assertEquals(Material.DIRT, this.front.getType());

		//a torch in front of the piston does not power it
		this.front.setType(Material.REDSTONE_TORCH_ON);
		push();
		assertEquals(Material.REDSTONE_TORCH_ON, this.front.getType());

		this.front.setType(Material.DIRT);
		// This torch is diagonal to the piston, one up and one west, yet it must power it.
		this.world.getBlockAt(0, 65, 1).setType(Material.REDSTONE_TORCH_ON);
		push();
		assertEquals(Material.AIR, this.front.getType());
	}

	@Test
	public void stickyPistonPullsFirstBlockFromChestKeepingTheVariant() throws Exception {
		this.container.setType(Material.CHEST);
		chest(this.container).setItem(0, stack(Material.IRON_INGOT, 1));
		chest(this.container).setItem(1, redWool(2));
		pull();
		// The iron ingot, id 265, is not a block, so it is passed over; the wool in slot 1 drops
		// from 2 to 1 and its variant 14 becomes the front's data.
		assertStack(Material.IRON_INGOT, 1, chest(this.container).getItem(0));
		assertStack(Material.WOOL, 1, chest(this.container).getItem(1));
		awaitFront(Material.WOOL);
		assertEquals(14, this.front.getData());
	}

	@Test
	public void stickyPistonPullsFromDoubleChestAndDispenser() throws Exception {
		this.container.setType(Material.CHEST);
		Block second = this.container.getRelative(BlockFace.SOUTH);
		second.setType(Material.CHEST);
		// Only the second chest holds anything, so the pull must search that half.
		chest(second).setItem(5, stack(Material.STONE, 1));
		pull();
		assertNull(chest(second).getItem(5));
		awaitFront(Material.STONE);

		// Switching the block to a dispenser drops the chest's inventory in the stub.
		this.container.setType(Material.DISPENSER);
		((Dispenser) this.container.getState()).getInventory().setItem(0, stack(Material.COBBLESTONE, 1));
		pull();
		assertNull(((Dispenser) this.container.getState()).getInventory().getItem(0));
		awaitFront(Material.COBBLESTONE);
	}

	@Test
	public void stickyPistonPullsFromFurnaceOutputUntilEmpty() throws Exception {
		this.container.setType(Material.FURNACE);
		// Slot 2 is the output; two pulls take its two wools one at a time.
		furnace(this.container).setItem(2, redWool(2));
		pull();
		assertStack(Material.WOOL, 1, furnace(this.container).getItem(2));
		assertEquals(14, furnace(this.container).getItem(2).getDurability());
		awaitFront(Material.WOOL);
		pull();
		assertNull(furnace(this.container).getItem(2));
		awaitFront(Material.WOOL);
	}

	@Test
	public void chestOfItemsGivesNothing() {
		this.container.setType(Material.CHEST);
		// Iron ingots are not blocks, so the stack stays at 3.
		chest(this.container).setItem(0, stack(Material.IRON_INGOT, 3));
		pull();
		assertStack(Material.IRON_INGOT, 3, chest(this.container).getItem(0));
		assertEquals(Material.AIR, this.front.getType());
	}

	@Test
	public void lwcLeavesProtectedContainersAlone() throws Exception {
		// lwc: true turns the check on; a private protection must stop the push and a public one
		// must let it through.
		enable("lwc: true\n");
		this.container.setType(Material.CHEST);
		LWC lwc = new LWC();
		LWC.setInstance(lwc);
		lwc.registerProtection(this.container, new Protection(Protection.Type.PRIVATE));
		push();
		assertEquals(Material.DIRT, this.front.getType());

		lwc.registerProtection(this.container, new Protection(Protection.Type.PUBLIC));
		push();
		assertEquals(Material.AIR, this.front.getType());

		//LWC not loaded
		LWC.setInstance(null);
		// The front is refilled because the last push emptied it; the static instance stays null
		// for later tests.
		this.front.setType(Material.DIRT);
		push();
		assertEquals(Material.DIRT, this.front.getType());
	}
}
