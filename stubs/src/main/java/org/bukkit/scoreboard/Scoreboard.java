// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class Scoreboard {
	final Map<String, Objective> objectives = new LinkedHashMap<String, Objective>();
	final Map<String, Team> teams = new LinkedHashMap<String, Team>();

	public Objective getObjective(String name) {
		return objectives.get(name);
	}

	/** A name that is already taken is refused. */
	public Objective registerNewObjective(String name, String criteria) {
		if (objectives.containsKey(name)) {
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		}
		Objective o = new Objective(this, name);
		objectives.put(name, o);
		return o;
	}

	public Objective getObjective(DisplaySlot slot) {
		for (Objective o : objectives.values()) {
			if (o.getDisplaySlot() == slot) {
				return o;
			}
		}
		return null;
	}

	public Team getTeam(String name) {
		return teams.get(name);
	}

	public Team getPlayerTeam(Player player) {
		for (Team t : teams.values()) {
			if (t.hasPlayer(player)) {
				return t;
			}
		}
		return null;
	}

	public Team registerNewTeam(String name) {
		if (teams.containsKey(name)) {
			throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		}
		Team t = new Team(this, name);
		teams.put(name, t);
		return t;
	}

	/** The sidebar as a player sees it: its title, then its lines by falling score. */
	public List<String> getSidebar() {
		List<String> lines = new ArrayList<String>();
		Objective o = getObjective(DisplaySlot.SIDEBAR);
		if (o != null) {
			lines.add(o.getDisplayName());
			lines.addAll(o.getEntriesByScore());
		}
		return lines;
	}
}
