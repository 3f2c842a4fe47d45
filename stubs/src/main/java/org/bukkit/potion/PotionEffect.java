// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration, amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public PotionEffectType getType() { return type; }

	@Override
	public String toString() {
		return type.getName() + " " + amplifier + " for " + duration + " ticks";
	}
}
