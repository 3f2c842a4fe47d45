/*
 * Closes a finished game. The constructor clears Run and the started flag, which makes the other
 * timers cancel on their next check. Then winners get a title, statistics are written and a
 * 30-second restart countdown runs.
 */
package TalmeVo.CoreRunners;

import TalmeVo.Core.UHCCore;
import TalmeVo.ScoreboardUtils.ScoreboardMessages;
import TalmeVo.Team.UHCTeam;

import com.connorlinfoot.titleapi.TitleAPI;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.scheduler.BukkitRunnable;

public class GameEndTimer {

	private UHCCore core = null;

	public GameEndTimer(UHCCore co) throws IOException {
		core = co;
		core.Run = false;
		core.setGameStart(false);
		on();
	}

	public void on() throws IOException{

		UHCTeam winTeam = core.getTeamStack().getWinTeam();
		for(int i = 0;i<winTeam.size();i++){
		    // The timings 0, 200, 0 are fade-in, stay and fade-out in ticks, so the title shows
		    // for ten seconds.
		    TitleAPI.sendTitle(winTeam.get(i).getInstance(), 0, 200, 0, ChatColor.YELLOW + core.getMessagesConfiguration().getString("玩家胜利之后弹出的消息"), ChatColor.GREEN + "你赢了!!");
		}
		
		WriteDatabase(winTeam);
		
		final BukkitRunnable runnable = new BukkitRunnable() {
			int time = 30;

			@Override
			public void run() {
				String[] arg = new String[] {
						ChatColor.YELLOW + "§l游戏结束",
						ChatColor.YELLOW + "§l§e游戏在§a"
								+ Integer.toString(time) + "§e秒之后重启!","§l§a" + winTeam.getTeamName() + " §e取得了胜利！"};
				ScoreboardMessages.stackShowAllScoreboard(
						core.Observe, arg);
				for(int i = 0;i<core.getTeamStack().size();i++){
					core.getTeamStack().getTeam(i).teamScoreboardMessage(arg);
				}
				// time starts at 30 and drops after each draw, so the display runs from 30 to 0
				// and onGameReload fires on the 31st run.
				if (time <= 0) {
					core.onGameReload();
					cancel();
				}
				time-=1;
			}
		};
		
		
		runnable.runTaskTimer(core, 0L, 20L);
	}
	
	/**
	 * Does nothing without a database. Otherwise it raises a player's stored max kills only when
	 * this game's kills exceed it, and adds one win for every winning team member.
	 */
	private void WriteDatabase(UHCTeam winTeam) throws IOException{
		if(core.hasDatabase){
			if(core.dbcore == null)return;
			for(int i = 0;i<core.getPlayerStack().size();i++){
				if(core.getPlayerStack().get(i).getKills()>core.dbcore.getDatabaseManager().getMaxKills(core.getPlayerStack().get(i).getPlayer().getName())){
					core.dbcore.getDatabaseManager().setMaxKills(core.getPlayerStack().get(i).getPlayer().getName(),core.getPlayerStack().get(i).getKills());		
				}
			}
			for(int i = 0;i<winTeam.size();i++){
				int w = core.dbcore.getDatabaseManager().getWins(winTeam.get(i).getInstance().getName());
				w++;
				core.dbcore.getDatabaseManager().setWins(winTeam.get(i).getInstance().getName(), w);	
			}	
		}else{
			return;
		}
	}

}
