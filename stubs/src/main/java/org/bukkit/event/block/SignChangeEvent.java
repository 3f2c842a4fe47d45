// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class SignChangeEvent extends BlockEvent {
	private final String[] lines;

	public SignChangeEvent(Block block, Player player, String[] lines) {
		super(block, player);
		this.lines = lines;
	}

	public String[] getLines() {
		return lines;
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}
}
