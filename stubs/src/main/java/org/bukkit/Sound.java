// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit;

public enum Sound {
	NOTE_PIANO, LEVEL_UP, AMBIENCE_THUNDER, SLIME_WALK
}
