// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

/** A stack of items; its name, lore and enchantments live in its meta. */
public class ItemStack implements Cloneable {
	private final Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
		// Only enchanted books and fireworks get their own meta kind here; Bukkit also has meta
		// kinds for other materials such as potions and skulls.
		meta = type == Material.AIR ? null
				: type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta()
						: type == Material.FIREWORK ? new FireworkMeta() : new ItemMeta();
	}

	public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }
	public ItemStack(Material type) { this(type, 1); }
	public ItemStack(int id) { this(Material.getMaterial(id), 1); }
	public ItemStack(int id, int amount, short durability) { this(Material.getMaterial(id), amount, durability); }

	/** The data value, where given, is the item's durability. */
	public ItemStack(int id, int amount, short durability, Byte data) {
		this(id, amount, data == null ? durability : data);
	}

	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public short getDurability() { return durability; }
	public void setDurability(short durability) { this.durability = durability; }

	/** A copy of the meta, or null for air. */
	public ItemMeta getItemMeta() {
		return meta == null ? null : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		// Always true here; Bukkit returns false for meta unfit for the item's type.
		return true;
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.isEmpty();
	}

	public int getEnchantmentLevel(Enchantment ench) {
		return meta == null ? 0 : meta.getEnchantLevel(ench);
	}

	public void addUnsafeEnchantment(Enchantment ench, int level) {
		meta.addEnchant(ench, level, true);
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.setItemMeta(meta);
		return copy;
	}

	@Override
	public String toString() {
		return type + " x" + amount + (durability != 0 ? " :" + durability : "") + (hasItemMeta() ? " " + meta : "");
	}
}
