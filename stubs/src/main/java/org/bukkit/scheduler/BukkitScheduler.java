// Stand-in for the Bukkit server's scheduler: runs each task once the server clock has reached its tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private record Task(long dueTick, Runnable runnable) {
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private int lastTaskId;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(currentTick + delay, task));
		return ++lastTaskId;
	}

	/** Host: lets that many ticks pass, running each task on its tick. */
	public void advance(long ticks) {
		for (long tick = 0; tick < ticks; tick++) {
			currentTick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.dueTick() <= currentTick) {
					tasks.remove(task);
					task.runnable().run();
				}
			}
		}
	}
}
