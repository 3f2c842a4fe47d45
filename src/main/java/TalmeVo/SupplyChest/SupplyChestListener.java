package TalmeVo.SupplyChest;

import TalmeVo.Core.UHCCore;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;

/**
 * One instance exists per landed supply chest. It registers itself, and a right-click on the chest
 * block at its location opens the supply inventory instead of the block's own.
 */
public class SupplyChestListener implements Listener {
	private Location chest = null;
	private Inventory inv = null;

	public SupplyChestListener(Location ChestLocation, Inventory inventory, UHCCore co) {
		this.chest = ChestLocation;
		this.inv = inventory;
		co.getServer().getPluginManager().registerEvents(this, co);
	}

	@EventHandler
	public void onPlayerClickChest(PlayerInteractEvent e) {
		if ((e.getAction() == Action.RIGHT_CLICK_BLOCK) && (e.getClickedBlock() != null)
				&& (e.getClickedBlock().getType() == Material.CHEST)
				&& LocationEquals(chest, e.getClickedBlock().getLocation())) {
			e.setCancelled(true);
			e.getPlayer().closeInventory();
			e.getPlayer().openInventory(inv);
		}
	}

	/**
	 * True when both locations lie in the same block of the same world.
	 */
	public static boolean LocationEquals(Location l1, Location l2) {
		return (l1.getWorld() == l2.getWorld()) && (l1.getBlockX() == l2.getBlockX())
				&& (l1.getBlockY() == l2.getBlockY()) && (l1.getBlockZ() == l2.getBlockZ());
	}
}
