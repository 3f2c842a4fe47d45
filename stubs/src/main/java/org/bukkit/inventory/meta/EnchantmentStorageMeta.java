// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

/** The meta of an enchanted book, which stores enchantments instead of bearing them. */
public class EnchantmentStorageMeta extends ItemMeta {
	private Map<Enchantment, Integer> stored = new LinkedHashMap<Enchantment, Integer>();

	public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		stored.put(ench, level);
		return true;
	}

	public Map<Enchantment, Integer> getStoredEnchants() {
		return new LinkedHashMap<Enchantment, Integer>(stored);
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty() && stored.isEmpty();
	}

	@Override
	public EnchantmentStorageMeta clone() {
		EnchantmentStorageMeta copy = (EnchantmentStorageMeta) super.clone();
		copy.stored = getStoredEnchants();
		return copy;
	}

	@Override
	public String toString() {
		return super.toString() + " stored=" + stored;
	}
}
