/*
 * Counts down the configured wait once a second before a match, announcing the time. At zero it
 * creates player records, teleports everyone, marks the game started, sets the alive count and
 * registers the death listener. It aborts and clears core.Timer if players drop below the minimum,
 * unless it was started with isOp.
 */
package TalmeVo.CoreRunners;

import TalmeVo.Core.UHCCore;
import TalmeVo.Functions.FunctionUtils;
import TalmeVo.MessagesUtil.MessageUtils;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Sound;
import org.bukkit.scheduler.BukkitRunnable;

public class GameStart {
	/**
	 * When true, the minimum player check is skipped, so a forced start keeps counting.
	 */
	public boolean Op = false;
	public UHCCore core = null;

	public GameStart(UHCCore co, boolean isOp) {
		core = co;
		core.Timer = true;
		core.Run = true;
		Op = isOp;
		onGameStart();
	}

	public void onGameStart() {

		MessageUtils.StackBroadcast(core.getPlayerStack(), core.prefix
				+ ChatColor.YELLOW + "房间人数已经达到开始游戏的最小值，游戏即将开始！");

		final BukkitRunnable runnable = new BukkitRunnable() {
			int time = core.getTotallyConfiguration().getInt("人数足够之后,等待开局时长");

			public void run() {
				// cancel() here does not return, so the rest of this run still executes.
				if(core.Run == false){
					cancel();
				}
				if (core.getPlayerStack().size() < core.getConfigManager()
						.getTotallyConfig().getMinPlayers()
						&& (Op == false)) {
					MessageUtils.StackBroadcast(core.getPlayerStack(),
							"游戏人数不足最小值，倒计时停止！");
					core.Timer = false;
					cancel();
					return;
				}
				// With a 30 s wait, announcements go out at 30, 20 and 10, then every second from
				// 5 to 0 with a sound; 0 is excluded because the branch below covers it.
				if ((time % 10 == 0) && time != 0) {
					MessageUtils.StackBroadcast(core.getPlayerStack(),
							core.prefix
									+ core.getMessagesConfiguration()
											.getString("游戏倒计时")
											.replace(
													"{时间}",
													Integer.toString(time)
															+ "秒 "));
				}
				if (time <= 5 && time >= 0) {
					if (time == 5) {
						MessageUtils.StackBroadcast(core.getPlayerStack(),
								core.prefix
										+ ChatColor.YELLOW
										+ "即将开始传送！不要移动！");
					}
					MessageUtils.StackBroadcast(
							core.getPlayerStack(),
							core.prefix
									+ core.getMessagesConfiguration()
											.getString("游戏倒计时")
											.replace(
													"{时间}",
													Integer.toString(time)
															+ "秒 "));
					MessageUtils.StackPlaySound(core.getPlayerStack(),
							Sound.LEVEL_UP);
				}
				if (time == 0) {
					MessageUtils.StackShowTitle(core.getPlayerStack(),
							ChatColor.AQUA + "正在传送......", ChatColor.GREEN
									+ "不要移动！防止掉线！");
					try {
						CopyDatabase();
					} catch (IOException e) {
						e.printStackTrace();
					}
					core.Teleport();
					core.setGameStart(true);
					// Set from the player stack size right after teleport, so it counts every
					// player in the stack.
					core.AlivePlayers = core.getPlayerStack().size();
					MessageUtils.StackShowTitle(core.getPlayerStack(),
							ChatColor.AQUA + "正在传送......", ChatColor.GREEN
									+ "不要移动！防止掉线！");
					new ListenersRegister(core);
					cancel();
				}
				if(time<0){
					cancel();
				}
				// The player XP level shows the remaining seconds.
				FunctionUtils.stackSetLevel(core.getPlayerStack(), time);
				time = time - 1;
			}

			void CopyDatabase() throws IOException {
				if(core.dbcore == null)return;
				for (int i = 0; i < core.getPlayerStack().size(); i++) {
					core.dbcore.getDatabaseManager().createPlayerFile(
							core.getPlayerStack().get(i).getPlayer().getName());
				}
			}
		};
		runnable.runTaskTimer(core, 0L, 20L);
	}
}
