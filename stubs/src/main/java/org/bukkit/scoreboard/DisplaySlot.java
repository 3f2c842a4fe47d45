// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.scoreboard;

public enum DisplaySlot {
	SIDEBAR, PLAYER_LIST, BELOW_NAME
}
