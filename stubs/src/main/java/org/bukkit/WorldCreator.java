// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {
	private final String name;
	private final long seed = new java.util.Random().nextLong();

	public WorldCreator(String name) {
		this.name = name;
	}

	public String name() { return name; }
	public long seed() { return seed; }
	/**
	 * These settings are ignored here; every world is the same flat one.
	 */
	public WorldCreator environment(World.Environment environment) { return this; }
	public WorldCreator type(WorldType type) { return this; }
	public WorldCreator generator(ChunkGenerator generator) { return this; }
	public WorldCreator generateStructures(boolean generate) { return this; }
}
