// Stand-in for the Minecraft server's internal classes that ActionBar looks up by reflection.
package net.minecraft.server.v1_8_R3;

public class ChatComponentText implements IChatBaseComponent {
	private final String text;

	public ChatComponentText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
