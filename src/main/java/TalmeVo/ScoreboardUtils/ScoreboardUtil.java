/*
 * Renders a string array as a sidebar with no visible ranking. The first string is the title, and
 * each later entry is scored by its distance from the end, so rows appear top to bottom in array
 * order. Blank or "NULL" entries become runs of spaces, and a lobby footer scored -1 sits below
 * them. The Player overloads build a new board on each call and attach it to that player.
 * unrankedAllScoreboardDisplay reuses the static utilScoreboard, which must be assigned first, and
 * keeps its objective in lastObjective for the next call to replace.
 */
package TalmeVo.ScoreboardUtils;

import TalmeVo.Core.UHCCore;
import TalmeVo.Players.PlayerStack;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class ScoreboardUtil {

	/**
	 * Board shared by unrankedAllScoreboardDisplay; it is null until assigned.
	 */
	public static Scoreboard utilScoreboard = null;

	/**
	 * Objective last registered on utilScoreboard, kept so the next call can unregister it before
	 * registering "HELLO" again.
	 */
	private static Objective lastObjective = null;

	/**
	 * Rebuilds the "HELLO" objective on the given board and returns that same board without
	 * attaching it to any player; null entries are replaced in the caller's array.
	 */
	public Scoreboard unrankedSidebarDisplay(Scoreboard scb ,String[] lines) {
		for (int i = 0; i < lines.length; i++) {
			if (lines[i] == null) {
				lines[i] = "";
			}
		}
			Objective obj = scb.getObjective("HELLO");
			if (obj == null) {
				obj = scb.registerNewObjective("HELLO", "dummy");
			}else{
				// Unregistering drops every old entry, so rows from an earlier call do not linger
				// beside the new ones.
				obj.unregister();
				obj = scb.registerNewObjective("HELLO", "dummy");
			}

			String title = lines[0];
			obj.setDisplayName(title);

			// Entries are keyed by their text, so each blank row gets one more space than the one
			// before it to stay a separate row; for example, two blanks become " " and "  ".
			String spacer = " ";
			for (int i = 1; i < lines.length; i++){

				if (lines[i].equals("NULL")||lines[i].equals("")) {

					if (lines[i] != null) {

						Score score = obj.getScore(spacer);
						// With five lines, entries 1 to 4 get scores 4, 3, 2 and 1, so the first
						// entry shows at the top.
						score.setScore(lines.length - i);
						spacer = spacer + " ";

					} else {
						Score score = obj.getScore(spacer);
						score.setScore(lines.length - i);
						spacer = spacer + " ";
					}

				} else {
					Score score = obj.getScore(lines[i]);
					score.setScore(lines.length - i);
				}

			}


			Score s = obj.getScore(UHCCore.getCore().LobbySuffix);
			// Score -1 puts the footer under every row, since row scores never drop below 1.
			s.setScore(-1);
			obj.setDisplaySlot(DisplaySlot.SIDEBAR);

			return scb;
	}

	@SuppressWarnings("deprecation")
	public void unrankedSidebarDisplay(Player p, String[] lines) {

		for (int i = 0; i < lines.length; i++) {
			if (lines[i] == null) {
				lines[i] = "";
			}
		}

		ScoreboardManager scbm = Bukkit.getScoreboardManager();
		Scoreboard scb = scbm.getNewScoreboard();

		// A board fresh from getNewScoreboard holds no objectives, so this registers one named
		// after the player.
		Objective obj = scb.getObjective(p.getName());
		if (obj == null) {
			obj = scb.registerNewObjective(p.getName(), "dummy");
		}

		String title = lines[0];
		obj.setDisplayName(title);

		String spacer = " ";
		for (int i = 1; i < lines.length; i++){

			if (lines[i].equals("NULL")||lines[i].equals("")) {

				if (lines[i] != null) {

					Score score = obj.getScore(spacer);
					score.setScore(lines.length - i);
					spacer = spacer + " ";

				} else {
					Score score = obj.getScore(spacer);
					score.setScore(lines.length - i);
					spacer = spacer + " ";
				}

			} else {
				// Non-blank text is the entry name itself, so two identical lines merge into one
				// row that keeps the later, lower score.
				Score score = obj.getScore(lines[i]);
				score.setScore(lines.length - i);
			}

		}


		// 计分板底部
		if (Bukkit.getPluginManager().getPlugin("TalmeVo") != null) {
			// This is reached only while a plugin named "TalmeVo" is loaded.
			Score s = obj.getScore(UHCCore.getCore().LobbySuffix);
			s.setScore(-1);
		}

		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		// 使计分板生效
		setScoreboard(p, scb);

	}

	@SuppressWarnings("deprecation")
	public void unrankedSidebarDisplay(Player p,String title ,String[] lines) {

		for (int i = 0; i < lines.length; i++) {
			if (lines[i] == null) {
				lines[i] = "";
			}
		}

		ScoreboardManager scbm = Bukkit.getScoreboardManager();
		Scoreboard scb = scbm.getNewScoreboard();

		Objective obj = scb.getObjective(p.getName());
		if (obj == null) {
			obj = scb.registerNewObjective(p.getName(), "dummy");
		}
		// Here the title is passed separately, so the loop starts at index 0 and every entry
		// becomes a row; the lowest row still scores 1.
		obj.setDisplayName(title);
		String spacer = " ";
		for (int i = 0; i < lines.length; i++){

			if (lines[i].equals("NULL")||lines[i].equals("")) {

				if (lines[i] != null) {

					Score score = obj.getScore(spacer);
					score.setScore(lines.length - i);
					spacer = spacer + " ";

				} else {
					Score score = obj.getScore(spacer);
					score.setScore(lines.length - i);
					spacer = spacer + " ";
				}

			} else {
				Score score = obj.getScore(lines[i]);
				score.setScore(lines.length - i);
			}

		}

		// 计分板底部
		if (Bukkit.getPluginManager().getPlugin("TalmeVo") != null) {
			Score s = obj.getScore(UHCCore.getCore().LobbySuffix);
			s.setScore(-1);
		}

		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		// 使计分板生效
		setScoreboard(p, scb);

	}

	/**
	 * 使计分板生效通用方法
	 * 
	 * @param p
	 * @param s
	 */
	public void setScoreboard(Player p, Scoreboard s) {
		p.setScoreboard(s);
	}

	@SuppressWarnings("deprecation")
	public void unrankedAllScoreboardDisplay(PlayerStack ps, String[] lines) {
		
		for (int i = 0; i < lines.length; i++) {
			if (lines[i] == null) {
				lines[i] = "";
			}
		}
		
		  // utilScoreboard must be non-null here, and every player in ps ends up sharing this one
		  // board.
		  Scoreboard scb = utilScoreboard;
		
			if(lastObjective != null){
				// Bukkit will not register a second objective under an existing name, so the
				// previous "HELLO" has to be removed first.
				lastObjective.unregister();
			}
		
			Objective obj = scb.registerNewObjective("HELLO", "dummy");
		

			String title = lines[0];
			obj.setDisplayName(title);

			String spacer = " ";
			for (int i = 1; i < lines.length; i++){

				if (lines[i].equals("NULL")||lines[i].equals("")) {

					if (lines[i] != null) {

						Score score = obj.getScore(spacer);
						score.setScore(lines.length - i);
						spacer = spacer + " ";

					} else {
						Score score = obj.getScore(spacer);
						score.setScore(lines.length - i);
						spacer = spacer + " ";
					}

				} else {
					Score score = obj.getScore(lines[i]);
					score.setScore(lines.length - i);
				}

			}


			if (Bukkit.getPluginManager().getPlugin("TalmeVo") != null) {
				Score s = obj.getScore(UHCCore.getCore().LobbySuffix);
				s.setScore(-1);
			}

			obj.setDisplaySlot(DisplaySlot.SIDEBAR);
			
			lastObjective = obj;
		
		
		
		for(int i=0;i<ps.size();i++){
			// Each player gets the same board object, so a later call that rebuilds utilScoreboard
			// changes what all of them see at once.
			ps.get(i).getInstance().setScoreboard(scb);
		}
	}
	
}
