// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.scoreboard;

public enum NameTagVisibility {
	ALWAYS, NEVER, HIDE_FOR_OTHER_TEAMS, HIDE_FOR_OWN_TEAM
}
