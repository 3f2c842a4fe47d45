// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.enchantments;

public class EnchantmentWrapper extends Enchantment {
	public EnchantmentWrapper(int id) {
		super(id);
	}
}
