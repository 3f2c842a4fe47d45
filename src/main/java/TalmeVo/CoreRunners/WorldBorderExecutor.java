package TalmeVo.CoreRunners;

import TalmeVo.ActionBar.ActionBarInfoMessage;
import TalmeVo.Core.UHCCore;
import TalmeVo.ScoreboardUtils.ScoreboardMessages;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Animates one shrink round of the game world border toward the target held by the generator. It
 * then hands off to the next battle round or to the death match.
 */
public class WorldBorderExecutor {
	int round = 0;
	double x1 = 0, z1 = 0, r1 = 0;
	World TargetWorld = null;
	double ticks = 0;
	private UHCCore core = null;
	private WorldBorderGenerator infounit = null;

	public WorldBorderExecutor(UHCCore co, WorldBorderGenerator generator, int round) {
		core = co;
		this.round = round;
		infounit = generator;
		TargetWorld = core.getGameWorld();
		// Normal mode uses the configured duration as it is. Strict mode reads seconds for this
		// round and converts them to ticks (×20).
		if (core.getBorderMode() == BorderMode.Normal) {
			ticks = core.getWorldBorderConfiguration().getInt("每次缩圈用时");
		} else if (core.getBorderMode() == BorderMode.Strict) {
			ticks = core.getWorldBorderConfiguration().getInt(WorldBorderGenerator.toPathName(round) + ".缩圈时间") * 20;
		}
		on();
	}

	public void on() {
		double x0 = TargetWorld.getWorldBorder().getCenter().getX(), z0 = TargetWorld.getWorldBorder().getCenter()
				.getZ(), r0 = TargetWorld.getWorldBorder().getSize() / 2;
		x1 = infounit.nextCenterX;
		z1 = infounit.nextCenterZ;
		r1 = infounit.nextRadius;
		System.out.println("本次缩圈：中心： " + Double.toString(x0) + " " + Double.toString(z0) + " 半径：" + Double.toString(r0));
		System.out.println("目标中心：" + Double.toString(x1) + " " + Double.toString(z1) + " 目标半径："
				+ Double.toString(r1));
		// A target larger than the current border skips the round, and nothing is scheduled after
		// it.
		if (r1 > r0) {
			// 此轮缩圈取消
			return;
		}
		// 根据两边边界计算出边界缩小的速度
		ticks = ticks / 5;
		double dr = r0 - r1;
		// The runnable fires every 5 ticks and runs ticks/5 times. For example, 60 s in Strict
		// mode gives 1200 ticks and 240 runs, so a 200-block radius drop shrinks 5/6 of a block
		// per run.
		double er = dr / ticks;
		new BukkitRunnable() {
			int time = 0;
			int tick = (int) ticks;

			public void run() {
				if (!core.isGameStarted()) {
					cancel();
					return;
				}
				if (core.isToEnd()) {
					try {
						core.onGameEnd();
					} catch (IOException e) {
						e.printStackTrace();
					}
					cancel();
					return;
				}
				if (isAtDeathMatchRadius()) {
					core.DeathMatch = true;
					new DeathMatchTimer(core);
					cancel();
				}
				if (time == tick) {
					// 缩圈结束: the border takes the target exactly, so the next round starts from it.
					TargetWorld.getWorldBorder().setCenter(x1, z1);
					TargetWorld.getWorldBorder().setSize(r1 * 2);
					new BattleTimer(core, round + 1);
					cancel();// 结束本轮runnable
					return;
				}
				// The center moves linearly from the start toward the target, which the border
				// takes when time equals tick.
				double xt = x0 + (x1 - x0) / ticks * time;// 实时中心点
				double zt = z0 + (z1 - z0) / ticks * time;
				// The radius shrinks by er from the live border size, not from r0, so any other
				// change to the size carries over until the round ends.
				double rt = (TargetWorld.getWorldBorder().getSize() / 2) - er;// 实时半径
				TargetWorld.getWorldBorder().setCenter(xt, zt);
				TargetWorld.getWorldBorder().setSize(rt * 2);
				// The scoreboard refreshes on every second run, and the title colour flips on each
				// refresh.
				if (time % 2 == 0) {
					ScoreboardBroadcast(time);
				}
				time++;
			}

			public void ScoreboardBroadcast(int time) {
				ActionBarInfoMessage.AllSend(core.getTeamStack());
				String title = null;
				if ((time / 2) % 2 == 0) {
					title = "§l§f§l正在缩圈 ";
				} else {
					title = "§l§e§l正在缩圈 ";
				}
				String[] args = infounit.getSafeZonetoString();
				String[] borderLines = new String[3];
				double Radius = core.getGameWorld().getWorldBorder().getSize() / 2;
				double nx1 = core.getGameWorld().getWorldBorder().getCenter().getX() - Radius;
				double nx2 = core.getGameWorld().getWorldBorder().getCenter().getX() + Radius;
				double nz1 = core.getGameWorld().getWorldBorder().getCenter().getZ() - Radius;
				double nz2 = core.getGameWorld().getWorldBorder().getCenter().getZ() + Radius;
				borderLines[1] = ChatColor.GREEN + "§lX坐标范围:§f§l [" + Integer.toString((int) nx1)
						+ " , " + Integer.toString((int) nx2) + "]";
				borderLines[2] = ChatColor.GREEN + "§lZ坐标范围:§f§l [" + Integer.toString((int) nz1)
						+ " , " + Integer.toString((int) nz2) + "]";
				// Entries 1 and 2 of the safe-zone text are replaced with the live border range,
				// while the trailing entries keep the next-zone range.
				String[] arg = {
						title,
						ChatColor.YELLOW + "§l存活: " + ChatColor.WHITE + Integer.toString(core.AlivePlayers) + " 人",
						args[0], borderLines[1], borderLines[2], args[3], args[4], args[5], core.LobbySuffix };
				ScoreboardMessages.stackShowAllScoreboard(core.Observe, arg);
				for (int i = 0; i < core.getTeamStack().size(); i++) {
					core.getTeamStack().getTeam(i).teamScoreboardMessage(arg);
				}
			}

			// A death match happens only in Normal mode, once the radius is within one block of
			// the configured final radius.
			public boolean isAtDeathMatchRadius() {
				if (core.getBorderMode() == BorderMode.Normal) {
					double nRadius = TargetWorld.getWorldBorder().getSize() / 2;
					double TargetRadius = core.getWorldBorderConfiguration().getInt("决战圈半径大小");
					if (Math.abs(nRadius - TargetRadius) < 1)
						return true;
					else
						return false;
				} else
					return false;
			}

		}.runTaskTimer(core, 0, 5);
	}

}
