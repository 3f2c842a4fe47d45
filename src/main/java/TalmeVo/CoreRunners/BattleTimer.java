/*
 * Runs the wait before one round's border shrink. It announces the move, then counts down every
 * half second, drops supply chests at configured points and refreshes scoreboards. At zero it
 * hands off to WorldBorderExecutor, or to DeathMatchTimer when core.DeathMatch is set. The round's
 * WorldBorderGenerator is shared with the supply chest timers, the executor and the scoreboard
 * text.
 */
package TalmeVo.CoreRunners;

import TalmeVo.ActionBar.ActionBarInfoMessage;
import TalmeVo.Core.UHCCore;
import TalmeVo.MessagesUtil.MessageUtils;
import TalmeVo.ScoreboardUtils.ScoreboardMessages;
import TalmeVo.SupplyChest.SupplyChestTimer;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Sound;
import org.bukkit.scheduler.BukkitRunnable;

public class BattleTimer {

	private int round;
	private UHCCore core = null;
	private WorldBorderGenerator infounit = null;

	public BattleTimer(UHCCore co,int round) {
		core = co;
		this.round = round;
		infounit = new WorldBorderGenerator(core,round);
		onBattle();
	}

	public void onBattle() {
		MessageUtils.StackBroadcast(core.getPlayerStack(), core.prefix
				+ ChatColor.BOLD
				+ ChatColor.RED
				+ ChatColor.BOLD
				+ "边境中心位置调整！请及时撤离到安全范围！");

		// Stays 0 when the mode is neither Normal nor Strict, so the very first run already
		// reaches the shrink.
		int t = 0;
		
		if(core.getBorderMode() == BorderMode.Normal){
			t = core.getWorldBorderConfiguration().getInt("每次缩圈间隔时间");
		}else if(core.getBorderMode() == BorderMode.Strict){
			t = core.getWorldBorderConfiguration().getInt(WorldBorderGenerator.toPathName(round) + ".停留时间");
		}
		int ti = t;

		// Ticks every half second; time counts whole seconds, currenttime counts half seconds
		final BukkitRunnable countdown = new BukkitRunnable() {
			int SupplyChestNum = core.getConfigManager().getSupplyChestConfig().getAmount();
			int time = ti;
			int currenttime = ti * 2;
			@Override
			public void run() {
				// The first run also decrements: with ti = 3 the runs see currenttime 6, 5, 4, 3,
				// 2, and time reaches 0 on the fifth run, two seconds after the first.
				if (currenttime % 2 == 0){
					time-=1;
				}
				if(!core.isGameStarted()) {
					cancel();
					return;
				}
				if(core.isToEnd()){
					try {
						core.onGameEnd();
					} catch (IOException e) {
						e.printStackTrace();
					}
					cancel();
					return;
				}
				// cancel() only stops later runs; the supply chest and scoreboard steps below
				// still execute on this run.
				if (time <= 0) {
					MessageUtils.StackPlaySound(core.getPlayerStack(), Sound.NOTE_PIANO);
					MessageUtils.StackBroadcast(core.getPlayerStack(), core.prefix
							+ ChatColor.RED
							+ ChatColor.BOLD
							+ "缩圈开始，留意你的位置和屏幕右边信息！");
					if (core.DeathMatch) {
						ScoreboardMessages
								.stackShowScoreboard(
										core.getPlayerStack(),
										new String[] {
												ChatColor.RED + "决斗阶段",
												ChatColor.RED + "§l边境不再收缩！", });
						new DeathMatchTimer(core);
						cancel();
					} else {
						new WorldBorderExecutor(core, infounit, round);
						cancel();
					}
				}
				if(core.getBorderMode() == BorderMode.Normal){
				// Zero divides evenly too, so a chest drop coincides with the shrink; a 60 s wait
				// with interval 20 drops at time 40, 20 and 0.
				if (time % core.getWorldBorderConfiguration().getInt("每次空投等待时间") == 0 && currenttime % 2 == 0) {
					generateSupplyChest(core.getWorldBorderConfiguration().getInt("每次空投等待时间"));
					}
				}else if(core.getBorderMode() == BorderMode.Strict){
					if (time % core.getWorldBorderConfiguration().getInt(WorldBorderGenerator.toPathName(round) + ".空投投放时间") == 0 && currenttime % 2 == 0){
						generateSupplyChest(core.getWorldBorderConfiguration().getInt(WorldBorderGenerator.toPathName(round) + ".空投投放时间"));
					}
				}
				ScoreboardBroadcast(currenttime);
				currenttime = currenttime - 1;
			}

			// The action bar is sent every half second, but scoreboards are redrawn only on even
			// steps, halved to seconds (currenttime 120 shows 60).
			public void ScoreboardBroadcast(int time) {
				ActionBarInfoMessage.AllSend(core.getTeamStack());
				if (time % 2 == 0) {
					time /= 2;
					// Indices 0 to 5 are read, so getSafeZonetoString must return at least six
					// lines.
					String[] args = infounit.getSafeZonetoString();
					String[] arg = new String[] {
							ChatColor.YELLOW + "§l下一次缩圈: "
									+ ChatColor.WHITE + Integer.toString(time)
									+ "秒",
							ChatColor.YELLOW + "§l存活: " + ChatColor.WHITE
									+ Integer.toString(core.AlivePlayers)
									+ " 人", args[0], args[1], args[2], args[3],
							args[4], args[5], core.LobbySuffix };
					ScoreboardMessages.stackShowAllScoreboard(core.Observe, arg);
					for (int i = 0; i < core.getTeamStack().size(); i++) {
						core.getTeamStack().getTeam(i).teamScoreboardMessage(arg);
					}
				}
			}


			// SupplyChestNum is read once, when the task is built; that many SupplyChestTimer
			// instances are each given the same delay tim.
			public void generateSupplyChest(int tim) {
				System.out.println(SupplyChestNum);
				for (int i = 1; i <= SupplyChestNum; i++) {
					new SupplyChestTimer(core, infounit,tim);
				}
			}
		};

		countdown.runTaskTimer(core, 0L, 10L);
	}
}
