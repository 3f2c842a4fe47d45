// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {
	/**
	 * Effects do not count in isEmpty here, unlike Bukkit.
	 */
	private List<FireworkEffect> effects = new ArrayList<FireworkEffect>();

	public void addEffect(FireworkEffect effect) {
		effects.add(effect);
	}

	public List<FireworkEffect> getEffects() {
		return new ArrayList<FireworkEffect>(effects);
	}

	@Override
	public FireworkMeta clone() {
		FireworkMeta copy = (FireworkMeta) super.clone();
		copy.effects = getEffects();
		return copy;
	}
}
