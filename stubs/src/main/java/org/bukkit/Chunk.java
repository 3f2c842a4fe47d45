// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit;

public class Chunk {
	private final World world;
	private final int x, z;

	Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public boolean load(boolean generate) {
		world.loadedChunks.add(x + "," + z);
		return true;
	}

	public boolean load() {
		return load(true);
	}
}
