// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean isOp();
}
