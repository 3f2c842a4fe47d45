// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Chicken extends Entity {
	private Entity leashHolder;

	public Chicken(Location location) {
		super(location);
	}

	public boolean setLeashHolder(Entity holder) {
		leashHolder = holder;
		return true;
	}
}
