/*
 * Takes the player out of the team the team stack maps them to and names that team in a message,
 * then closes their inventory and refreshes lobby scoreboards. With no team, only the close and
 * the refresh happen.
 */
package TalmeVo.Commands;

import TalmeVo.Core.UHCCore;
import TalmeVo.Team.UHCTeam;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class TeamCancelCommand {
    private Player instance = null;

    public TeamCancelCommand(Player p) {
        instance = p;
        runCommand();
    }

    public void runCommand() {
        UHCTeam t = UHCCore.getCore().getTeamStack().getTeamFromPlayer(instance);
        if (t != null) {
            // onLeave returns the team whose name is shown.
            instance.sendMessage(UHCCore.getCore().prefix + ChatColor.YELLOW + "退出队伍: " + ChatColor.GREEN + t.onLeave(this.instance).getTeamName());
            instance.closeInventory();
        }
        instance.closeInventory();
        UHCCore core = UHCCore.getCore();
        core.sendLobbyScoreboardWithSelectedKit();
    }

}
