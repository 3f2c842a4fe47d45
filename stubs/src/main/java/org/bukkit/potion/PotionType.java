// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.potion;

/** Potion kinds with the id that a potion's data value carries. */
public enum PotionType {
	WATER(0), REGEN(1), SPEED(2), POISON(4), INSTANT_HEAL(5);

	private final int id;

	PotionType(int id) {
		this.id = id;
	}

	public int getDamageValue() {
		return id;
	}
}
