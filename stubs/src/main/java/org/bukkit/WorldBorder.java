// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit;

public class WorldBorder {
	private final World world;
	private double centerX, centerZ, size = 60000000;

	WorldBorder(World world) {
		this.world = world;
	}

	public Location getCenter() {
		return new Location(world, centerX, 0, centerZ);
	}

	public void setCenter(double x, double z) {
		centerX = x;
		centerZ = z;
	}

	public double getSize() {
		return size;
	}

	public void setSize(double size) {
		this.size = size;
	}
}
