/*
 * Plans the next border round from the game world's current border: it records the present square,
 * picks a smaller radius by border mode, then picks a random center that keeps the new square
 * inside the old one. The constructor runs the whole calculation, so the public now and next
 * fields are filled once it returns, and getSafeZonetoString formats both squares for the
 * scoreboard.
 */
package TalmeVo.CoreRunners;

import TalmeVo.Core.UHCCore;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldBorder;

public class WorldBorderGenerator {
	public int times = 0;
	private UHCCore core = null;
	public double nowCenterX, nowCenterZ, nowRadius, nowSafeZoneX1,
					nowSafeZoneX2, nowSafeZoneZ1, nowSafeZoneZ2;
	public double nextCenterX, nextCenterZ, nextRadius, nextSafeZoneX1, 
					nextSafeZoneX2, nextSafeZoneZ1, nextSafeZoneZ2;
	
	public WorldBorderGenerator(UHCCore co, int round) {
		core = co;
		times = round;
		onLoad();
	}

	public void onLoad() {
		World gameworld = core.getGameWorld();
		WorldBorder wb = gameworld.getWorldBorder();
		nowCenterX = wb.getCenter().getX();
		nowCenterZ = wb.getCenter().getZ();
		// getSize is the full side length, so halving it gives the radius that the current bounds
		// are built from.
		nowRadius = wb.getSize() / 2;
		nowSafeZoneX1 = nowCenterX - nowRadius; 
		nowSafeZoneX2 = nowCenterX + nowRadius;
		nowSafeZoneZ1 = nowCenterZ - nowRadius;
		nowSafeZoneZ2 = nowCenterZ + nowRadius;
		generateNextSafeZone();
	}

	public void generateNextSafeZone() {
		double dec = 0;
		if (core.getBorderMode() == BorderMode.Normal) {
			dec = core.getWorldBorderConfiguration().getInt("每次缩圈半径减少");
		} else if (core.getBorderMode() == BorderMode.Strict) {
			// In Strict mode dec is chosen so that nextRadius equals the radius configured for
			// this round, for example round 2 reads T2.半径.
			dec = nowRadius - core.getWorldBorderConfiguration().getDouble(toPathName(times) + ".半径");
		}
		// A drop that would reach zero or below falls back to the configured death-match radius;
		// in any other mode dec stays 0 and the radius is unchanged.
		if (nowRadius - dec <= 0) {
			nextRadius = core.getWorldBorderConfiguration().getInt("决战圈半径大小");
		} else {
			nextRadius = nowRadius - dec;
		}
		// These bounds keep the next square inside the current one: with center 500, radius 500
		// and next radius 300, the X center is drawn between 300 and 700.
		double Lx = nowCenterX + nextRadius - nowRadius;
		double Rx = nowCenterX + nowRadius - nextRadius;
		double Lz = nowCenterZ + nextRadius - nowRadius;
		double Rz = nowCenterZ + nowRadius - nextRadius;
		nextCenterX = UHCCore.getRandom((int) Lx, (int) Rx);
		nextCenterZ = UHCCore.getRandom((int) Lz, (int) Rz);
		nextSafeZoneX1 = nextCenterX - nextRadius;
		nextSafeZoneX2 = nextCenterX + nextRadius;
		nextSafeZoneZ1 = nextCenterZ - nextRadius;
		nextSafeZoneZ2 = nextCenterZ + nextRadius;
		Location loc = new Location(UHCCore.getCore().getGameWorld(),
				nextCenterX, 0.0d, nextCenterZ);
		core.centerLocation = loc;
	}

	/**
	 * Returns six lines: indexes 0 and 3 are headers, 1 and 2 the current X and Z ranges, 4 and 5
	 * the next ones; casting to int drops the fractions.
	 */
	public String[] getSafeZonetoString() {
		int nox1 = (int) this.nowSafeZoneX1;
		int nox2 = (int) this.nowSafeZoneX2;
		int noz1 = (int) this.nowSafeZoneZ1;
		int noz2 = (int) this.nowSafeZoneZ2;
		int nex1 = (int) this.nextSafeZoneX1;
		int nex2 = (int) this.nextSafeZoneX2;
		int nez1 = (int) this.nextSafeZoneZ1;
		int nez2 = (int) this.nextSafeZoneZ2;
		String args[] = new String[6];
		args[0] = ChatColor.YELLOW + "§l目前边境范围:";
		args[1] = ChatColor.GREEN + "§lX坐标范围: " + ChatColor.WHITE + "§l[" + Integer.toString(nox1) + " , " + Integer.toString(nox2) + "]";
		args[2] = ChatColor.GREEN + "§lZ坐标范围: " + ChatColor.WHITE + "§l[" + Integer.toString(noz1) + " , " + Integer.toString(noz2) + "]";
		args[3] = ChatColor.YELLOW + "§l缩圈后边境范围:";
		args[4] = ChatColor.GREEN + "§lX坐标范围: " + ChatColor.WHITE + "§l[" + Integer.toString(nex1) + " , " + Integer.toString(nex2) + "]";
		args[5] = ChatColor.GREEN + "§lZ坐标范围: " + ChatColor.WHITE + "§l[" + Integer.toString(nez1) + " , " + Integer.toString(nez2) + "]";
		return args;
	}

	public static String toPathName(int round) {
		return "T" + Integer.toString(round);
	}
}
