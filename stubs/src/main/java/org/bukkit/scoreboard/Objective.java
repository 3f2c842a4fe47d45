// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Objective {
	private final Scoreboard board;
	private final String name;
	private String displayName;
	private DisplaySlot slot;
	final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

	Objective(Scoreboard board, String name) {
		this.board = board;
		this.name = name;
		displayName = name;
	}

	public String getDisplayName() { return displayName; }
	/**
	 * Takes any length or null here; Bukkit refuses null and names over 32 characters.
	 */
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public DisplaySlot getDisplaySlot() { return slot; }

	/** A slot shows one objective at a time. */
	public void setDisplaySlot(DisplaySlot slot) {
		for (Objective o : board.objectives.values()) {
			if (o.slot == slot) {
				o.slot = null;
			}
		}
		this.slot = slot;
	}

	public Score getScore(String entry) {
		return new Score(this, entry);
	}

	/**
	 * Later calls on an unregistered objective still work here, where Bukkit throws
	 * IllegalStateException.
	 */
	public void unregister() {
		board.objectives.remove(name);
	}

	List<String> getEntriesByScore() {
		List<Map.Entry<String, Integer>> entries = new ArrayList<Map.Entry<String, Integer>>(scores.entrySet());
		Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
			public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
				return b.getValue().compareTo(a.getValue());
			}
		});
		List<String> lines = new ArrayList<String>();
		for (Map.Entry<String, Integer> e : entries) {
			lines.add(e.getKey());
		}
		return lines;
	}
}
