// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.potion;

public final class PotionEffectType {
	public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
	public static final PotionEffectType FAST_DIGGING = new PotionEffectType("FAST_DIGGING");
	public static final PotionEffectType FIRE_RESISTANCE = new PotionEffectType("FIRE_RESISTANCE");
	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
