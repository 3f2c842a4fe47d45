// Stand-in for the Minecraft server's internal classes that ActionBar looks up by reflection.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

/** A chat packet: position 2 is the action bar, any other the chat box. */
public class PacketPlayOutChat implements Packet {
	private final IChatBaseComponent text;
	private final byte position;

	public PacketPlayOutChat(IChatBaseComponent text, byte position) {
		this.text = text;
		this.position = position;
	}

	public void showTo(Player player) {
		if (position == 2) {
			player.setActionBar(text.getText());
		} else {
			player.sendMessage(text.getText());
		}
	}
}
