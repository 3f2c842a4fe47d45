/*
 * Runs from the constructor: gives the player's stack entry the kit at the given list index, tells
 * them its name, redraws their lobby scoreboard and closes their inventory.
 */
package TalmeVo.Commands;

import TalmeVo.Core.UHCCore;
import TalmeVo.Kits.UHCKit;
import TalmeVo.Players.PlayerStack;
import TalmeVo.ScoreboardUtils.ScoreboardMessages;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class KitSelectCommand {
	Player player = null;

	public KitSelectCommand(Player p, int index) {
		player = p;
		runCommand(index);
	}

	public void runCommand(int index) {
		PlayerStack pstack = UHCCore.getCore().getPlayerStack();
		// An index outside the kit list makes get throw IndexOutOfBoundsException before the
		// player's kit is changed.
		UHCKit kit = UHCCore.getCore().getKitLoader().getKitList().get(index);
		pstack.get(player).setKit(kit);
		player.sendMessage(
				UHCCore.getCore().prefix + ChatColor.YELLOW + "你选择了职业:" + ChatColor.GREEN + kit.getKitName());
		UHCCore core = UHCCore.getCore();
		ScoreboardMessages.showScoreboardWithTeamInfo(player, new String[] { core.LobbyPrefix, "NULL", "NULL",
				ChatColor.YELLOW + "§l人数",
				ChatColor.WHITE + Integer.toString(core.getPlayerStack().size()) + " / "
						+ Integer.toString(core.getConfigManager().getTotallyConfig().getMaxPlayers()),
				" " });
		player.closeInventory();
	}

}
