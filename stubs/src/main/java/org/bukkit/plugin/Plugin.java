// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.plugin;

public interface Plugin {
	String getName();
}
