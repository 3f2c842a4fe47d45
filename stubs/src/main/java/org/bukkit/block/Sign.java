// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines;

	Sign(Block block) {
		super(block);
		lines = block.getWorld().getSignLines(block.getX(), block.getY(), block.getZ());
	}

	public String[] getLines() {
		return lines.clone();
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line == null ? "" : line;
	}

	/** Writes the lines to the block while it is still a sign. */
	@Override
	public boolean update() {
		if (!block.isSign()) {
			return false;
		}
		block.getWorld().setSignLines(block.getX(), block.getY(), block.getZ(), lines);
		return true;
	}
}
