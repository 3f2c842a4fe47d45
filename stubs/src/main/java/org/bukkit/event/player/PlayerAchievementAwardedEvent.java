// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerAchievementAwardedEvent extends PlayerEvent {
	public PlayerAchievementAwardedEvent(Player player) {
		super(player);
	}
}
