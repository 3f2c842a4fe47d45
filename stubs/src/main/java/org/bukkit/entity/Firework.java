// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
	private FireworkMeta meta;

	public Firework(Location location) {
		super(location);
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta;
	}
}
