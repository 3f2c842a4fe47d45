// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.block;

/** A snapshot of a block; update() writes it back. */
public class BlockState {
	protected final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public boolean update() {
		return true;
	}
}
