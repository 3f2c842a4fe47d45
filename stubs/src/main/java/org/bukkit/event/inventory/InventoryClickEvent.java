// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A click in a player's inventory view: the open (top) inventory, then the player's own. */
public class InventoryClickEvent extends Event {
	private final Player who;
	private final Inventory top, clicked;
	private final int rawSlot, slot;
	private final ClickType click;

	public InventoryClickEvent(Player who, Inventory top, Inventory clicked, int rawSlot, int slot, ClickType click) {
		this.who = who;
		this.top = top;
		this.clicked = clicked;
		this.rawSlot = rawSlot;
		this.slot = slot;
		this.click = click;
	}

	public Player getWhoClicked() { return who; }
	public Inventory getInventory() { return top; }
	public Inventory getClickedInventory() { return clicked; }
	public int getRawSlot() { return rawSlot; }
	public ClickType getClick() { return click; }

	public ItemStack getCurrentItem() {
		return clicked.getItem(slot);
	}
}
