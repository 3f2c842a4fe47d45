// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit;

public enum WorldType {
	NORMAL, FLAT
}
