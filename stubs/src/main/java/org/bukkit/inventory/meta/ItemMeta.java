// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;
	private Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String name) { displayName = name; }
	public List<String> getLore() { return lore == null ? null : new ArrayList<String>(lore); }
	public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<String>(lore); }
	public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<Enchantment, Integer>(enchants); }

	public int getEnchantLevel(Enchantment ench) {
		Integer level = enchants.get(ench);
		return level == null ? 0 : level;
	}

	/**
	 * Ignores the restriction flag and always returns true; Bukkit refuses out-of-range levels
	 * unless told to ignore them, and returns false when nothing changed.
	 */
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		enchants.put(ench, level);
		return true;
	}

	public boolean isEmpty() {
		return displayName == null && lore == null && enchants.isEmpty();
	}

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta copy = (ItemMeta) super.clone();
			copy.setLore(lore);
			copy.enchants = getEnchants();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		return "{name=" + displayName + ", lore=" + lore + ", enchants=" + enchants + "}";
	}
}
