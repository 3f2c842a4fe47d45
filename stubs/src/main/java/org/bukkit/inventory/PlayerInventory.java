// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

/** 36 slots (0 to 8 the hotbar) and four armour slots. */
public class PlayerInventory extends Inventory {
	private ItemStack helmet, chestplate, leggings, boots;

	public PlayerInventory(Player owner) {
		super(36, owner.getName(), InventoryType.PLAYER);
	}

	public ItemStack getHelmet() { return helmet; }
	public ItemStack getChestplate() { return chestplate; }
	public ItemStack getLeggings() { return leggings; }
	public ItemStack getBoots() { return boots; }
	public void setHelmet(ItemStack item) { helmet = item; }
	public void setChestplate(ItemStack item) { chestplate = item; }
	public void setLeggings(ItemStack item) { leggings = item; }
	public void setBoots(ItemStack item) { boots = item; }
}
