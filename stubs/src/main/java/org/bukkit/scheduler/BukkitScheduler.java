// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/** Keeps the sync tasks until the server's main thread, the one that fires the events, has ticked their delay. */
public class BukkitScheduler {

	private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
	private long currentTick;

	/**
	 * Gives no task id, unlike Bukkit.
	 */
	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		this.tasks.add(Map.entry(this.currentTick + delay, task));
	}

	/** One tick of the main thread: runs on the calling thread the tasks that fall due. */
	public void tick() {
		this.currentTick++;
		List<Runnable> due = new ArrayList<>();
		this.tasks.removeIf(task -> task.getKey() <= this.currentTick && due.add(task.getValue()));
		due.forEach(Runnable::run);
	}
}
