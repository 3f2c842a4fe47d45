// Stand-in for the Minecraft server's internal classes that ActionBar looks up by reflection.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public interface Packet {
	/** What the player's client shows on receiving it. */
	void showTo(Player player);
}
