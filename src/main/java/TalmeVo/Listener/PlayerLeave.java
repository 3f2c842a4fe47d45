/*
 * Handles quits: during a game a quitting player who is not a spectator counts as eliminated, and
 * before the game LeaveCommand runs for him.
 */
package TalmeVo.Listener;

import TalmeVo.Commands.LeaveCommand;
import TalmeVo.Core.UHCCore;
import TalmeVo.MessagesUtil.MessageUtils;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeave implements Listener {

	private UHCCore core = null;

	public PlayerLeave(UHCCore co) {
		this.core = co;
	}

	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent pq) throws IOException {
		pq.setQuitMessage("");
		if (this.core.isGameStarted()) {
			// PlayerDeath sets eliminated players to spectator, so this return keeps them from
			// being counted twice.
			if (pq.getPlayer().getGameMode() == GameMode.SPECTATOR) {
				return;
			}
			this.core.AlivePlayers--;
			this.core.getPlayerStack().remove(pq.getPlayer().getName());
			MessageUtils.StackBroadcast(this.core.getPlayerStack(),
					this.core.prefix + ChatColor.YELLOW + "玩家"
							+ ChatColor.GREEN + pq.getPlayer().getName()
							+ ChatColor.YELLOW + "断开连接！");
			core.getTeamStack()
					.getTeamFromPlayer(pq.getPlayer())
					.onLeave(pq.getPlayer())
					.broadcast(
							core.prefix + ChatColor.YELLOW + "队友"
									+ ChatColor.RED
									+ pq.getPlayer().getName()
									+ ChatColor.YELLOW + "阵亡！");
			// Either check ends the game: one entry left in the player stack, or the alive counter
			// at 1, e.g. 2 alive and one quits.
			if (this.core.getPlayerStack().size() == 1 || this.core.AlivePlayers==1) {
				this.core.onGameEnd();
			}
		} else {
			new LeaveCommand(this.core, pq.getPlayer());
		}
	}
}
