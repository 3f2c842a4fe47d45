// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, RIGHT
}
