/*
 * Handles a join request inside the constructor. While the core is loading, the request is
 * refused. A new player during a running game is added to the player stack, moved to 0,100,0 in
 * the game world and made a spectator one second later. Before the start, a player is refused at
 * capacity; otherwise they are added, announced and given a lobby scoreboard and delayed hotbar
 * items, and may trigger the start. A player already in the stack either becomes a spectator again
 * or is told they already joined.
 */
package TalmeVo.Commands;

import TalmeVo.Core.UHCCore;
import TalmeVo.CoreRunners.GameStart;
import TalmeVo.Functions.FunctionUtils;
import TalmeVo.MessagesUtil.MessageUtils;
import TalmeVo.Players.PlayerStack;
import TalmeVo.ScoreboardUtils.ScoreboardMessages;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class JoinCommand {

	private UHCCore core = null;

	public JoinCommand(UHCCore co, Player p) {
		core = co;
		onPlayerJoin(p);
	}

	public void onPlayerJoin(Player p) {
		if (core.Loading) {// 游戏加载时加入游戏
			p.sendMessage(core.prefix + ChatColor.YELLOW
					+ core.getMessagesConfiguration().getString("游戏加载时加入游戏"));
			return;
		}
		PlayerStack ps = core.getPlayerStack();
		if (!ps.find(p)) { // 是否已经加入了游戏
			if (core.isGameStarted()) {
				if (!core.getPlayerStack().find(p)) {
					p.sendMessage(core.prefix + ChatColor.YELLOW
							+ core.getMessagesConfiguration().getString("加入已经开始的游戏"));
					ps.push_in(p);// 压入队列
					// Cloned so setting X, Y and Z leaves the world's spawn untouched; only its
					// world and facing are kept.
					Location loc = core.getGameWorld().getSpawnLocation().clone();
					loc.setX(0);
					loc.setY(100);
					loc.setZ(0);
					p.teleport(loc);// 传送
					new BukkitRunnable() {
						public void run() {
							p.setGameMode(GameMode.SPECTATOR);
							p.setGameMode(GameMode.SPECTATOR);
							core.Observe.push_in(p); // 压入观察者队列
							cancel();
						}
					}.runTaskLater(core, 20);
					return;
				} else {
					p.sendMessage(core.prefix + ChatColor.YELLOW
							+ core.getMessagesConfiguration().getString("玩家加入游戏后又点了加入"));
					return;
				}
			}
			// The check runs before push_in, so with a maximum of 16 and 16 players already in the
			// stack, the seventeenth is refused.
			if (core.getPlayerStack().size() >= core.getConfigManager().getTotallyConfig().getMaxPlayers()) {
				p.sendMessage(core.prefix + ChatColor.YELLOW + core.getMessagesConfiguration().getString("房间人满"));
				return;
			}
			ps.push_in(p);
			// The size is read after push_in, so the count shown includes the new player.
			MessageUtils.StackBroadcast(ps,
					core.prefix + ChatColor.YELLOW
							+ core.getMessagesConfiguration().getString("玩家加入游戏")
									.replace("{名字}", ChatColor.GREEN + p.getName() + ChatColor.YELLOW)
							+ "(" + ChatColor.GREEN + Integer.toString(core.getPlayerStack().size()) + "/"
							+ Integer.toString(core.getConfigManager().getTotallyConfig().getMaxPlayers()) + ")");
			ScoreboardMessages.showScoreboardWithTeamInfo(p, new String[] { core.LobbyPrefix, "NULL", "NULL",
					ChatColor.YELLOW + "§l人数",
					ChatColor.WHITE + Integer.toString(core.getPlayerStack().size()) + " / "
							+ Integer.toString(core.getConfigManager().getTotallyConfig().getMaxPlayers()),
					" " });
			JoinScoreboard(p);
			core.updateSign();
			// Starts a GameStart once the stack reaches the configured minimum, and the Timer
			// check stops another one being created while that flag is set.
			if (core.getPlayerStack().size() >= core.getTotallyConfiguration().getInt("开始游戏所需最少的人数")
					&& !core.Timer) {
				new GameStart(core, false);
			}
			// Items are placed two ticks later in slots 1, 2, 5, 6 and 8, and in slot 3 only for
			// operators.
			new BukkitRunnable() {
				public void run() {
					p.getInventory().setItem(6, FunctionUtils.getTeamItem());
					p.getInventory().setItem(8, FunctionUtils.getLeaveItem());
					p.getInventory().setItem(1, FunctionUtils.getIntroItem());
					p.getInventory().setItem(2, FunctionUtils.getInfoItem());
					p.getInventory().setItem(5, FunctionUtils.getKitItem());
					if (p.isOp()) {
						p.getInventory().setItem(3, FunctionUtils.getForceStartItem());
					}
				}
			}.runTaskLater(core, 2);

		} else { // 再次加入游戏
			if (core.isGameStarted()) {
				p.sendMessage(core.prefix + ChatColor.YELLOW
						+ core.getMessagesConfiguration().getString("加入已经开始的游戏"));
				if (!core.getPlayerStack().find(p))
					core.getPlayerStack().push_in(p);
				// A rejoining player goes to the game world spawn itself, unlike the first-join
				// path, which uses 0,100,0.
				p.teleport(core.getGameWorld().getSpawnLocation()); // 传送
				new BukkitRunnable() {
					public void run() {
						p.setGameMode(GameMode.SPECTATOR);
						p.setGameMode(GameMode.SPECTATOR);
						core.Observe.push_in(p); // 压入观察者队列
						cancel();
					}
				}.runTaskLater(core, 20);
			} else {
				p.sendMessage(core.prefix + ChatColor.YELLOW
						+ core.getMessagesConfiguration().getString("玩家加入游戏后又点了加入"));
			}
		}
	}

	/**
	 * Refreshes the lobby scoreboards five ticks later, after the scoreboard already shown to this
	 * player.
	 */
	public void JoinScoreboard(Player p) {
		new BukkitRunnable() {
			@Override
			public void run() {

				core.sendLobbyScoreboardWithSelectedKit();
			}
		}.runTaskLater(core, 5);

	}

}
