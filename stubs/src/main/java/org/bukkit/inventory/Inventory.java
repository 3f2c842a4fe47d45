// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	private final ItemStack[] items;
	private final String name;
	private final InventoryType type;

	public Inventory(int size, String name, InventoryType type) {
		items = new ItemStack[size];
		this.name = name;
		this.type = type;
	}

	public String getName() { return name; }
	public String getTitle() { return name; }
	public int getSize() { return items.length; }
	public InventoryType getType() { return type; }
	public ItemStack getItem(int index) { return items[index]; }

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	/** Each stack goes into the first empty slot; what finds none is dropped. */
	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			for (int i = 0; i < items.length; i++) {
				if (items[i] == null) {
					items[i] = stack;
					break;
				}
			}
		}
	}

	public void clear() {
		for (int i = 0; i < items.length; i++) {
			items[i] = null;
		}
	}
}
