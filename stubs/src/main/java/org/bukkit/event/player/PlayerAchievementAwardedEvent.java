// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerAchievementAwardedEvent extends PlayerEvent {
	private final String achievement;

	public PlayerAchievementAwardedEvent(Player player, String achievement) {
		super(player);
		this.achievement = achievement;
	}

	public String getAchievement() {
		return achievement;
	}
}
