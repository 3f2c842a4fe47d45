/*
 * Closes the player's open inventory, then opens the kit selection inventory built by the core's
 * kit loader, all from the constructor.
 */
package TalmeVo.Commands;

import TalmeVo.Core.UHCCore;

import org.bukkit.entity.Player;

public class KitInventoryOpenCommand {
	private Player player = null;

	public KitInventoryOpenCommand(Player p) {
		player = p;
		runCommand();
	}

	public void runCommand(){
		player.closeInventory();
		player.openInventory(UHCCore.getCore().getKitLoader().toKitInventory());
	}
}
