// Stand-in for the Bukkit server and API, not the real one: a task the plug-in hands to the scheduler itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		Bukkit.getScheduler().schedule(this, delay, period);
	}
}
