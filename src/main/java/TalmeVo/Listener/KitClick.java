/*
 * Before the game starts, passes clicks in the kit menu and the kit preview to command objects,
 * and blocks inventory moves by non-operators. Once the game has started it does nothing.
 */
package TalmeVo.Listener;

import TalmeVo.Commands.KitInventoryOpenCommand;
import TalmeVo.Commands.KitSelectCommand;
import TalmeVo.Commands.ShowKitCommand;
import TalmeVo.Core.UHCCore;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;

public class KitClick implements Listener {

	@EventHandler
	public void onPlayerClickKit(InventoryClickEvent e) {
		if (!UHCCore.getCore().isGameStarted()) {
			if (e.getClickedInventory() != null) {
				
				if (e.getInventory().getName().equalsIgnoreCase("选择职业套装")) {
					int clickPosition = e.getRawSlot();
					// A raw slot below the menu size means the click landed in the menu and not in
					// the player's own inventory, and an empty slot holds no kit; the slot number
					// is used as the kit index.
					if (clickPosition < e.getInventory().getSize() && e.getInventory().getItem(clickPosition)!=null){
					if (e.getClick() == ClickType.RIGHT) {
						e.setCancelled(true);
						new ShowKitCommand((Player) e.getWhoClicked(), clickPosition);
					}
					if (e.getClick() == ClickType.LEFT) {
						e.setCancelled(true);
						new KitSelectCommand((Player) e.getWhoClicked(), clickPosition);
					}
					}
				}
				// In a preview, a left click on an item named "返回上一页" reopens the selection menu;
				// every other click type is cancelled.
				if (e.getInventory().getName().startsWith(ChatColor.AQUA + "职业:")) {
					if (e.getClick() == ClickType.LEFT) {
						if (e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta()) {
							if (e.getCurrentItem().getItemMeta().getDisplayName()!=null){
								if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("返回上一页")) {
									new KitInventoryOpenCommand((Player) e.getWhoClicked());
								}
							}
							
							
						}
					}else{
						e.setCancelled(true);
					}
					
				}

			}
		}
		// Because of this final cancel, a non-operator's left click in a preview is still blocked;
		// it only goes through for operators.
		if (UHCCore.getCore().isGameStarted() || e.getWhoClicked().isOp())
			return;
		// 游戏开始前非管理员不能移动物品
		e.setCancelled(true);
	}
}
