/*
 * Drives team choice in the lobby. Right-clicking the marked diamond axe in slot 6 opens the team
 * window, and clicks in that window pick or cancel a team. Both handlers do nothing once the game
 * has started.
 */
package TalmeVo.Listener;

import TalmeVo.Commands.TeamCancelCommand;
import TalmeVo.Commands.TeamInventoryOpenCommand;
import TalmeVo.Commands.TeamSelectCommand;
import TalmeVo.Core.UHCCore;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class TeamListener implements Listener {

	private UHCCore core = null;

	public TeamListener(UHCCore core) {
		this.core = core;
	}

	@EventHandler
	public void onPlayerUseTeamItem(PlayerInteractEvent eve) {
		if (!this.core.isGameStarted()) {
			if ((eve.getAction() == Action.RIGHT_CLICK_AIR)
					|| (eve.getAction() == Action.RIGHT_CLICK_BLOCK)) {
				if (eve.getPlayer().getInventory().getItem(6) != null) {
					if (eve.getPlayer().getInventory().getItem(6).getType() == Material.DIAMOND_AXE) {
						Enchantment ec = new EnchantmentWrapper(0);
						// As with the other lobby items, the slot-6 axe must carry level 1 of the
						// wrapped enchantment, while the held item is checked only by type and the
						// name "选择队伍".
						if ((eve.getPlayer().getInventory().getItem(6)
								.getEnchantmentLevel(ec) == 1)
								&& (eve.getPlayer().getItemInHand().getType() == Material.DIAMOND_AXE)
								&& (eve.getPlayer().getItemInHand().getItemMeta()
										.getDisplayName().equals("选择队伍"))) {
							new TeamInventoryOpenCommand(eve.getPlayer());
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onPlayerSelectTeam(InventoryClickEvent e) {
		if (!this.core.isGameStarted()) {
			// The window is recognised by its size of 63 and the name "选择队伍", so raw slots 0 to 62
			// index it directly, with 62 as the last slot.
			if ((e.getClickedInventory() != null)
					&& (e.getClickedInventory().getSize() == 63)) {
				if ((e.getClickedInventory().getName().equalsIgnoreCase("选择队伍"))) {
					int clickPosition = e.getRawSlot();
					// A filled slot other than 62 is cancelled and its index passed to
					// TeamSelectCommand as the team position. A click on an empty slot is not
					// cancelled.
					if (e.getInventory().getItem(clickPosition) != null)
						if (clickPosition != 62) {
							e.setCancelled(true);
							new TeamSelectCommand(this.core,
									(Player) e.getWhoClicked(), clickPosition);
						}
					// Slot 62 is the cancel button and is handled even when it is empty.
					if (clickPosition == 62) {
						e.setCancelled(true);
						new TeamCancelCommand((Player) e.getWhoClicked());
					}
				}
			}
		}
	}
}
