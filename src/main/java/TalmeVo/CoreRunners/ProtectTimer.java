/*
 * Runs the opening no-PVP phase. It sets peaceful difficulty, hands out kits after 100 ticks, and
 * counts down the configured protection seconds with scoreboards and 30-second reminders. At zero
 * it clears core.isprotectd, restores normal difficulty, enables PVP and starts BattleTimer for
 * round 1.
 */
package TalmeVo.CoreRunners;

import TalmeVo.ActionBar.ActionBarInfoMessage;
import TalmeVo.Core.UHCCore;
import TalmeVo.MessagesUtil.MessageUtils;
import TalmeVo.ScoreboardUtils.ScoreboardMessages;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Difficulty;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

public class ProtectTimer {

	private UHCCore core = null;

	public ProtectTimer(UHCCore co) {
		core = co;
		core.isprotectd = true;
		on();
	}

	public void on() {

		core.getGameWorld().setDifficulty(Difficulty.PEACEFUL);
		givekit();
		final BukkitRunnable runner = new BukkitRunnable() {
			int time = core.getTotallyConfiguration()
					.getInt("开局PVP保护时间");
			int alltime = time;

			public void run() {
				if(core.Run == false){
					cancel();
				}
				if(core.isGameStarted() == false){
					cancel();
				}
				// Zero is excluded because the end branch announces it; a 90 s phase reminds at
				// 90, 60 and 30.
				if ((time % 30 == 0) && (time != 0)) {
					MessageUtils.StackBroadcast(core.getPlayerStack(),
							core.prefix
									+ ChatColor.YELLOW
									+ "保护还有§a"
									+ Integer.toString(time)
									+ "§e秒消失！");
				}
				// With a protection time of 0, this branch runs on the very first run.
				if (time == 0) {
					core.isprotectd = false;
					MessageUtils.StackBroadcast(core.getPlayerStack(),
							core.prefix + ChatColor.YELLOW
									+ "警告：PVP保护结束，战斗开启");
					MessageUtils.StackBroadcast(core.getPlayerStack(),
							core.prefix + ChatColor.YELLOW
									+ "留意屏幕右边的安全区提示信息!");
					World gw = core.getGameWorld();
					gw.setDifficulty(Difficulty.NORMAL);
					gw.setPVP(true);
					gw.setPVP(true);
					new BattleTimer(core, 1);
					cancel();
				}
				if(time<0){
					cancel();
				}
				// Skips the first two runs, where time equals alltime and alltime minus 1; with 60
				// s the scoreboard first appears at 58.
				if(time<(alltime-1)){
					ActionBarInfoMessage.AllSend(core.getTeamStack());
					String[] a = new String[] {
							"§e§l保护阶段",
							"",
							ChatColor.YELLOW + "§l开启PVP",
							ChatColor.WHITE + Integer.toString(time)
									+ "秒", "", ChatColor.YELLOW + "§l存活",
							ChatColor.WHITE
									+ Integer.toString(core.AlivePlayers)
									+ "人", "NULL",core.LobbySuffix };
					ScoreboardMessages.stackShowAllScoreboard(core.Observe, a);
					for(int i = 0;i<core.getTeamStack().size();i++){
						core.getTeamStack().getTeam(i).teamScoreboardMessage(a);
					}
					
				}
				time -= 1;
			}
		};
		runner.runTaskTimer(core, 0L, 20L);
	}

	/**
	 * Runs once, 100 ticks after on() starts, giving every player in the stack their kit.
	 */
	public void givekit() {
		final BukkitRunnable runner = new BukkitRunnable() {

			public void run() {
				for (int i = 0; i < core.getPlayerStack().size(); i++) {
					core.getPlayerStack().get(i).giveKit();
				}
			}
		};
		runner.runTaskLater(core, 100L);
	}

}
