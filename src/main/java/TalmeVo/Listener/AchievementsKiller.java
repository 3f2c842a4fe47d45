/*
 * As a registered listener, it cancels each PlayerAchievementAwardedEvent, so that award is never
 * granted.
 */
package TalmeVo.Listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;

public class AchievementsKiller implements Listener {
	// 取消所有成就
	@EventHandler
	public void on(PlayerAchievementAwardedEvent e) {
		e.setCancelled(true);
	}
}
