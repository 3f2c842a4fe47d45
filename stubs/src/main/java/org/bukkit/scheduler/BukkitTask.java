// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.scheduler;

public interface BukkitTask {
	void cancel();
}
