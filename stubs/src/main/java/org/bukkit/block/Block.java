// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** A view of one block of a world; its type and lines are kept by the world. */
public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }

	public Material getType() {
		return world.getTypeAt(x, y, z);
	}

	public int getTypeId() {
		return getType().getId();
	}

	public void setType(Material type) {
		world.setTypeAt(x, y, z, type);
	}

	public boolean setTypeId(int id) {
		setType(Material.getMaterial(id));
		return true;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public boolean isSign() {
		return getType() == Material.SIGN_POST || getType() == Material.WALL_SIGN;
	}

	public BlockState getState() {
		return isSign() ? new Sign(this) : new BlockState(this);
	}
}
