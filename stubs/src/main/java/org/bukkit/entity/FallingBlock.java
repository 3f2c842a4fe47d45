// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;

/** Falls one block a tick; it is on the ground once the block below is not air. */
public class FallingBlock extends Entity {
	public FallingBlock(Location location, Material material) {
		super(location);
	}

	@Override
	public void tick() {
		Location below = location.clone();
		below.setY(below.getY() - 1);
		if (below.getY() < 0 || getWorld().getBlockAt(below).getType() != Material.AIR) {
			onGround = true;
		} else {
			location = below;
		}
	}
}
