// Stand-in for the Bukkit server and API, not the real one: runs tasks on the server's ticks, 20 a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	private static class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	// the task runs once, delay ticks from now
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		schedule(task, delay, 0);
	}

	// the task runs delay ticks from now, then every period ticks when period is above 0
	public void schedule(Runnable task, long delay, long period) {
		// Period 0 runs once here; Bukkit repeats it every tick.
		tasks.add(new Task(task, tick + Math.max(1, delay), period));
	}

	public void tick() {
		tick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.next == tick) {
				task.runnable.run();
				task.next += task.period;
			}
		}
		tasks.removeIf(task -> task.next <= tick);
	}
}
