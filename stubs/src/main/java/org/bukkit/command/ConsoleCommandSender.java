// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.command;

import org.bukkit.Bukkit;

/** The server's console: an operator whose messages are printed. */
public class ConsoleCommandSender implements CommandSender {
	public void sendMessage(String message) {
		Bukkit.getServer().log("[CONSOLE] " + message);
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean isOp() {
		return true;
	}
}
