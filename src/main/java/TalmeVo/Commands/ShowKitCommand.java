/*
 * Closes the player's current inventory and opens a preview inventory for the kit at index i, with
 * the return item placed in slot 26.
 */
package TalmeVo.Commands;

import TalmeVo.Core.UHCCore;
import TalmeVo.Functions.FunctionUtils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class ShowKitCommand {

	private Player p = null;
	
	public ShowKitCommand(Player p,int i){
		this.p = p;
		runCommand(i);
	}
	
	public void runCommand(int i){
		p.closeInventory();
		Inventory inv = UHCCore.getCore().getKitLoader().getKitList().get(i).toInventory();
		inv.setItem(26, FunctionUtils.getReturnItem());
		p.openInventory(inv);
	}
}
