/*
 * Builds the location line each player sees and points their compass. A player's pointAt index
 * selects a teammate to track, and the index equal to the team size selects the world centre.
 * onSend clamps the index, sets the compass target, formats coordinates and distance, and sends
 * the text. AllSend runs onSend for each member of each team in a TeamStack.
 */
package TalmeVo.ActionBar;

import TalmeVo.Core.UHCCore;
import TalmeVo.Players.UHCPlayer;
import TalmeVo.Team.TeamStack;
import TalmeVo.Team.UHCTeam;

import org.bukkit.ChatColor;
import org.bukkit.Location;

public class ActionBarInfoMessage {

	public static void onSend(UHCPlayer p) {
		UHCTeam t = p.getTeam();
		int point = p.getPointAt();
		// Clamps the index down to the team size, e.g. pointAt 5 with 3 members steps to 3 and is
		// stored, which then takes the centre branch.
		while (point > p.getTeam().size()) {
			point--;
			p.setPointAt(point);
		}
		if (point == t.size()) {
			Location center = UHCCore.getCore().centerLocation;
			Location now = p.getInstance().getLocation().clone();
			now.setY(0);
			// center is the core's own Location, not a copy, so its Y stays 0 afterwards, and with
			// both Y values at 0 the distance is horizontal.
			center.setY(0);
			p.getInstance().setCompassTarget(center);
			int distance = getDistance(now, center);
			String message = "§e§l边境中心: §f§lX:" + center.getBlockX() + " Z:" + center.getBlockZ() + " §a§l距离:"
					+ distance;
			p.sendActionBar(message);
			return;
		}
		UHCPlayer pl = p.getTeam().get(p.getPointAt());
		String message;
		// When the selected member is the player, only their own coordinates are shown and the
		// compass is left unchanged.
		if (!p.equals(pl)) {
			p.getInstance().setCompassTarget(pl.getInstance().getLocation());
			Location loc = pl.getInstance().getLocation();
			int distance = getDistance(p.getInstance().getLocation(), pl.getInstance().getLocation());
			// The int cast truncates toward zero, so X -3.7 shows as -3, whereas getBlockX in the
			// centre branch floors to -4.
			int x = (int) loc.getX();
			int y = (int) loc.getY();
			int z = (int) loc.getZ();
			message = new StringBuilder().append("§l§a§l").append(pl.getInstance().getName()).append(ChatColor.WHITE)
					.append(" 位置: §lX: ").append(x).append(" ").append("§lY: ").append(y).append(" ").append("Z: ")
					.append(z).append(ChatColor.YELLOW).append(" §l距离: ").append(ChatColor.GREEN).append("§l")
					.append(Integer.toString(distance)).toString();
		} else {
			Location loc = pl.getInstance().getLocation();
			int x = (int) loc.getX();
			int y = (int) loc.getY();
			int z = (int) loc.getZ();
			message = new StringBuilder().append("§l§c§l你的位置: §lX: ").append(x).append(" ").append("§lY: ").append(y)
					.append(" Z:").append(z).toString();
		}
		ActionBar.send(p.getInstance(), message);
	}

	public static void AllSend(TeamStack stac) {
		for (int i = 0; i < stac.size(); i++) {
			for (int j = 0; j < stac.getTeam(i).size(); j++) {
				onSend(stac.getTeam(i).get(j));
			}
		}
	}

	/**
	 * Euclidean 3D distance truncated to int, e.g. (0,0,0) to (3,4,0) gives 5, and (0,0,0) to
	 * (1,1,0) gives 1.41, shown as 1.
	 */
	public static int getDistance(Location l1, Location l2) {
		double x1 = l1.getX();
		double x2 = l2.getX();
		double y1 = l1.getY();
		double y2 = l2.getY();
		double z1 = l1.getZ();
		double z2 = l2.getZ();
		return (int) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) + (z1 - z2) * (z1 - z2));
	}
}
