// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit.scheduler;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	/** Runs the task on another thread once the ticks have passed, 50 ms each. */
	public void scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		CompletableFuture.runAsync(task, CompletableFuture.delayedExecutor(delay * 50, TimeUnit.MILLISECONDS));
	}
}
