// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.potion;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Potion {
	private final PotionType type;
	private int level = 1;
	private boolean splash;

	public Potion(PotionType type) {
		this.type = type;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setSplash(boolean splash) {
		this.splash = splash;
	}

	/** A water bottle has data value 0; other potions add tier II (32) and splash or drinkable bits. */
	public ItemStack toItemStack(int amount) {
		int data = type == PotionType.WATER ? 0
				: type.getDamageValue() | (level > 1 ? 0x20 : 0) | (splash ? 0x4000 : 0x2000);
		return new ItemStack(Material.POTION, amount, (short) data);
	}
}
