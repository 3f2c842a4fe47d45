// Stand-in for the Minecraft server's internal classes that ActionBar looks up by reflection.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	private final EntityPlayer handle = new EntityPlayer(this);

	public CraftPlayer(String name, Location location) {
		super(name, location);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
