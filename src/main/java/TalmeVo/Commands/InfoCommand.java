/*
 * Shows a player their stored kills, deaths, K/D and best kill streak, doing the work in the
 * constructor. Nothing is sent when the core has no database.
 */
package TalmeVo.Commands;

import TalmeVo.Core.UHCCore;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class InfoCommand {
	private UHCCore core = null;

	public InfoCommand(UHCCore co, Player p) {
		core = co;
		if (core.hasDatabase) {
			int kills = core.dbcore.getDatabaseManager().getKills(p.getName());
			int deaths = core.dbcore.getDatabaseManager().getDeaths(p.getName());
			int maxkills = core.dbcore.getDatabaseManager().getMaxKills(p.getName());
			double k = kills;
			double d = deaths;
			// Zero deaths count as one, so 7 kills and 0 deaths shows 7.0, while 6 kills and 4
			// deaths shows 1.5.
			if(d==0)d=1;
			// Double.toString does not round, so 1 kill and 3 deaths prints 0.3333333333333333.
			String kd = Double.toString(k/d);
			p.sendMessage(ChatColor.YELLOW + "----------------------------------------------------");
			p.sendMessage(ChatColor.YELLOW + "  你的数据统计：");
			p.sendMessage(ChatColor.YELLOW + "  击杀: " + ChatColor.GREEN + Integer.toString(kills));
			p.sendMessage(ChatColor.YELLOW + "  死亡: " + ChatColor.GREEN + Integer.toString(deaths));
			p.sendMessage(ChatColor.YELLOW + "  K/D: " + ChatColor.GREEN + kd);
			p.sendMessage(ChatColor.YELLOW + "  最大连杀: " + ChatColor.GREEN + Integer.toString(maxkills));
			p.sendMessage(ChatColor.YELLOW + "----------------------------------------------------");
		}
	}
}
