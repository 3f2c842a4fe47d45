// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.entity;

public enum EntityType {
	FIREWORK, CHICKEN, FALLING_BLOCK
}
