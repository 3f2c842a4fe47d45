// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** A task run on the server's ticks: once after a delay, or again every period. */
public abstract class BukkitRunnable implements Runnable, BukkitTask {
	private Plugin owner;
	private long nextTick, period;
	private boolean cancelled;

	public BukkitTask runTask(Plugin plugin) {
		return runTaskTimer(plugin, 0, 0);
	}

	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		return runTaskTimer(plugin, delay, 0);
	}

	/** A delay of 0 means the next tick; a period of 0 runs it once. */
	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		owner = plugin;
		this.period = period;
		nextTick = Bukkit.getServer().getCurrentTick() + Math.max(1, delay);
		Bukkit.getServer().schedule(this);
		return this;
	}

	/** Cancelling inside run() stops later runs only. */
	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public Plugin getOwner() {
		return owner;
	}

	/** Runs the task if it is due at this tick; an exception is printed and a timer goes on. */
	public void runIfDue(long tick) {
		if (cancelled || tick < nextTick) {
			return;
		}
		try {
			run();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		if (period > 0) {
			nextTick += period;
		} else {
			cancelled = true;
		}
	}
}
