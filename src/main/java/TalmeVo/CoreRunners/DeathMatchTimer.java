/*
 * Keeps the final duel phase running once a second. It refreshes every action bar and a fixed
 * scoreboard saying the zone no longer shrinks. It ends the game when core asks and stops once the
 * game is no longer marked started.
 */
package TalmeVo.CoreRunners;

import TalmeVo.ActionBar.ActionBarInfoMessage;
import TalmeVo.Core.UHCCore;
import TalmeVo.ScoreboardUtils.ScoreboardMessages;

import java.io.IOException;

import org.bukkit.scheduler.BukkitRunnable;

public class DeathMatchTimer {

	private UHCCore core = null;
	
	public DeathMatchTimer(UHCCore co) {
		core = co;
		on();
	}

	public void on(){
		final BukkitRunnable runnable = new BukkitRunnable() {
			public void run() {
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
				}else{
					ActionBarInfoMessage.AllSend(core.getTeamStack());
						ScoreboardMessages.stackShowAllScoreboard(core.getPlayerStack(),
								new String[] { "§a§l决斗阶段", "",
										"§e§l安全区不再减小！" ,"",core.LobbySuffix});
				}
			}
		};
		runnable.runTaskTimer(core, 0L, 20L);
	}

}
