// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	protected Location location;
	protected boolean dead, onGround;
	private float fallDistance;

	public Entity(Location location) {
		this.location = location.clone();
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	public boolean isDead() { return dead; }
	public void remove() { dead = true; }
	public boolean isOnGround() { return onGround; }
	public void setFallDistance(float distance) { fallDistance = distance; }

	/** One server tick of this entity. */
	public void tick() {
	}
}
