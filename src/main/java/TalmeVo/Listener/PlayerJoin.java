/*
 * Puts each joining player in the lobby: the join message is blanked, the inventory cleared
 * through a one-player PlayerStack, and the player sent to the lobby world's spawn.
 */
package TalmeVo.Listener;

import TalmeVo.Commands.JoinCommand;
import TalmeVo.Core.UHCCore;
import TalmeVo.Players.PlayerStack;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerJoin implements Listener {
	private UHCCore core;

	public PlayerJoin(UHCCore co) {
		this.core = co;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		event.setJoinMessage("");
		PlayerStack ps = new PlayerStack();
		ps.push_in(event.getPlayer());
		ps.stackClearInventory();
		event.getPlayer()
				.teleport(
						UHCCore.getWorld(core.getConfigManager().getTotallyConfig().getLobbyWorldName())
								.getSpawnLocation());
		// Auto-join happens if core.AutoJoin is set or the config value equals "开启", ignoring
		// case; JoinCommand then runs 15 ticks (0.75 s) after the join.
		if (this.core.AutoJoin|| this.core
				.getTotallyConfiguration().getString("玩家进入大厅世界后，自动加入游戏")
				.equalsIgnoreCase("开启")) {
			new BukkitRunnable() {

				public void run() {
					new JoinCommand(core, event.getPlayer());
				}
			}.runTaskLater(this.core, 15L);
		}
	}
}
