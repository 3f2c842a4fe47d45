// Stand-in for the Minecraft server's internal classes that ActionBar looks up by reflection.
package net.minecraft.server.v1_8_R3;

public interface IChatBaseComponent {
	String getText();
}
