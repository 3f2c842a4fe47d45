// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class Team {
	private final Scoreboard board;
	private final String name;
	private String prefix = "";
	private NameTagVisibility visibility = NameTagVisibility.ALWAYS;
	private boolean friendlyFire = true;
	private final Set<String> members = new LinkedHashSet<String>();

	Team(Scoreboard board, String name) {
		this.board = board;
		this.name = name;
	}

	public void setPrefix(String prefix) { this.prefix = prefix; }
	public void setNameTagVisibility(NameTagVisibility visibility) { this.visibility = visibility; }
	public boolean allowFriendlyFire() { return friendlyFire; }
	public void setAllowFriendlyFire(boolean enabled) { friendlyFire = enabled; }
	/**
	 * Leaves the player in any other team of the board, whereas Bukkit moves them out of their old
	 * team.
	 */
	public void addPlayer(Player player) { members.add(player.getName()); }
	public boolean removePlayer(Player player) { return members.remove(player.getName()); }
	public boolean hasPlayer(Player player) { return members.contains(player.getName()); }

	public void unregister() {
		board.teams.remove(name);
	}
}
