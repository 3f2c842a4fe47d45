/*
 * Closes the player's current inventory and opens the team selection inventory built by the team
 * stack, all when constructed.
 */
package TalmeVo.Commands;

import TalmeVo.Core.UHCCore;

import org.bukkit.entity.Player;

public class TeamInventoryOpenCommand {
	private Player instance = null;

	public TeamInventoryOpenCommand(Player p) {
		instance = p;
		runCommand();
	}

	public void runCommand() {
		instance.closeInventory();
		instance.openInventory(UHCCore.getCore().getTeamStack().toInventory());
	}

}
