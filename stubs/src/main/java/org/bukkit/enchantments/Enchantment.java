// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.enchantments;

/** An enchantment, known by its Minecraft 1.8 id. */
public abstract class Enchantment {
	private final int id;

	protected Enchantment(int id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Enchantment && ((Enchantment) other).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return "Enchantment[" + id + "]";
	}
}
