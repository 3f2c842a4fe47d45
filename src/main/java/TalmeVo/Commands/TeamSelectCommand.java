/*
 * Moves a player into the team at a given index: the constructor stores the core and runs the
 * command at once. The command first takes the player out of any team they already belong to, then
 * joins the chosen team, tells the player that team's name and closes their open inventory.
 */
package TalmeVo.Commands;

import TalmeVo.Core.UHCCore;
import TalmeVo.Team.UHCTeam;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class TeamSelectCommand
{
	private UHCCore core = null;
	public TeamSelectCommand(UHCCore core, Player player, int teamIndex)
	{
		this.core = core;
		runCommand(player, teamIndex);
	}

	public void runCommand(Player player, int teamIndex)
	{
		UHCTeam team = UHCCore.getCore().getTeamStack().getTeamFromPlayer(player);
		if(team != null)
		{
			team.onLeave(player);
		}
		player.sendMessage(core.prefix + ChatColor.YELLOW + "加入队伍: " + ChatColor.GREEN + core.getTeamStack().getTeam(teamIndex).onJoin(player).getTeamName());
		player.closeInventory();
	}
}
