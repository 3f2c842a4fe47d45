/*
 * Removes a player from the game on construction by clearing their inventory, dropping them from
 * the player stack and their team, and refreshing the sign and scoreboards. Before the start, the
 * departure message carries the remaining count. After it, a desertion message goes out only for a
 * non-spectator who was in the stack, and the player is sent to the lobby world spawn. A spectator
 * is then put back in survival.
 */
package TalmeVo.Commands;

import TalmeVo.Core.UHCCore;
import TalmeVo.Functions.FunctionUtils;
import TalmeVo.MessagesUtil.MessageUtils;
import TalmeVo.Players.PlayerStack;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class LeaveCommand {

	private UHCCore core = null;

	public LeaveCommand(UHCCore co, Player p) {
		core = co;
		onPlayerLeave(p);
	}

	public void onPlayerLeave(Player p) {

		p.getInventory().clear();
		PlayerStack ps = core.getPlayerStack();
		p.sendMessage(core.prefix + ChatColor.YELLOW + "你已经离开游戏了！");
		// Membership is read before remove, so the later check still knows whether the player was
		// in the stack.
		boolean inGame = ps.find(p);
		ps.remove(p);
		core.updateSign();
		if (!core.isGameStarted())
			MessageUtils.StackBroadcast(ps,
					core.prefix
							+ core.getMessagesConfiguration().getString("玩家离开游戏")
									.replace("{名字}", ChatColor.GREEN + p.getName() + ChatColor.YELLOW)
							+ "(" + ChatColor.GREEN + Integer.toString(core.getPlayerStack().size()) + "/"
							+ Integer.toString(core.getConfigManager().getTotallyConfig().getMaxPlayers()) + ")");
		LeaveScoreboard(p);
		new TeamCancelCommand(p);
		if (core.isGameStarted()) {
			if (p.getGameMode() != GameMode.SPECTATOR && inGame)
				MessageUtils.StackBroadcast(core.getPlayerStack(),
						core.getMessagesConfiguration().getString("玩家离开已经开始的游戏")
								.replace("{名字}", ChatColor.GREEN + p.getName() + ChatColor.YELLOW)
								+ " 临阵脱逃！");
			p.teleport(
					UHCCore.getWorld(core.getConfigManager().getTotallyConfig().getLobbyWorldName()).getSpawnLocation());
		}
		// Runs after the teleport, so a spectator leaving a running game arrives in survival mode.
		if (p.getGameMode() == GameMode.SPECTATOR)
			p.setGameMode(GameMode.SURVIVAL);
	}

	public void LeaveScoreboard(Player p) {
		core.sendLobbyScoreboardWithSelectedKit();
		FunctionUtils utils = new FunctionUtils();
		utils.sendLobbyScoreboard(p, core.LobbyPrefix);
	}

}
