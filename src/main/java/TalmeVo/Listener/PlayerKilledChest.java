/*
 * Serves one death chest: each instance holds a chest location and its loot inventory, and opens
 * that inventory when a chest block at the location is right-clicked.
 */
package TalmeVo.Listener;

import TalmeVo.Core.UHCCore;
import TalmeVo.SupplyChest.SupplyChestListener;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;

public class PlayerKilledChest implements Listener {
	private Location chest = null;
	private Inventory inv = null;

	public PlayerKilledChest(UHCCore co, Location ChestLocation,
			Inventory inventory) {
		this.chest = ChestLocation;
		this.inv = inventory;
	}

	@EventHandler
	public void onPlayerClickChest(PlayerInteractEvent e) {
		if (e.getClickedBlock() != null) {
			if ((e.getClickedBlock().getType() == Material.CHEST)
					&& (SupplyChestListener.LocationEquals(chest, e
							.getClickedBlock().getLocation()))) {
				if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
					// Cancelling stops the chest block's own inventory from opening. Every looter
					// is shown the same Inventory object, so items one player takes are gone for
					// the next.
					e.setCancelled(true);
					e.getPlayer().closeInventory();
					e.getPlayer().openInventory(inv);
				}
			}
		}
	}
}
