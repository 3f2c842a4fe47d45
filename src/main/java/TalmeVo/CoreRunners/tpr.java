/*
 * Starts a match: puts teamless players into random teams, resets the game world's border and
 * rules, then teleports one team per timer run to a random surface spot inside the starting
 * border. When the last team index is reached the protection timer starts. core.centerLocation is
 * set to the border center right after the timer is scheduled, before any team has moved.
 * CopyDatabase separately creates one database player file per listed player when a database core
 * is present.
 */
package TalmeVo.CoreRunners;

import TalmeVo.Core.UHCCore;
import TalmeVo.Functions.FunctionUtils;

import java.io.IOException;

import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class tpr {
	private UHCCore core = null;

	public tpr(UHCCore core) {
		this.core = core;
	}

	public void joinTeam() {
		for (int i = 0; i < core.getPlayerStack().size(); i++) {
			if (core.getTeamStack().getTeamFromPlayer(core.getPlayerStack().get(i).getInstance()) == null) {
				core.getTeamStack().randomJoin(core.getPlayerStack().get(i).getInstance());
			}
		}
	}

	public void onPlayerRandomTeleport() {
		if (core.getLobbySign().hasSign) {
			core.getLobbySign().setLine(2, "§l§c 游戏已经开始");
		}
		System.out.println("开始传送队伍！");
		joinTeam();
		double Radius = core.getConfigManager().getWorldBorderConfig().getBeginRadius();
		World GameWorld = core.getGameWorld();
		GameWorld.setPVP(false);
		GameWorld.setGameRuleValue("naturalRegeneration", "false");
		// Centering at (Radius, Radius) with side 2*Radius makes the border span 0 to 2*Radius on
		// both X and Z, the range generateLocation draws from.
		GameWorld.getWorldBorder().setCenter(Radius, Radius);
		GameWorld.getWorldBorder().setSize(Radius * 2);    // 初始边界大小
		GameWorld.setDifficulty(Difficulty.NORMAL);
		GameWorld.setTime(1000);
		// 进入游戏保护时间
		final int ProtectTime = core.getConfigManager().getTotallyConfig().getPVPProtectTime() ;
		// Potion durations are counted in ticks, 20 per second, so a 60 s protect time lasts 1200
		// ticks.
		final int ProtectTicks = ProtectTime * 20;
		// 传送队伍
		new BukkitRunnable() {
			int i = 0;

			@Override
			public void run() {

				System.out.println("正在传送队伍" + i);
				// cancel only stops later runs, so the run that reaches the last index still
				// teleports that team after starting the protection timer.
				if (i >= core.getTeamStack().size() - 1) {
					new ProtectTimer(core);
					this.cancel();
				}
				if (!core.getTeamStack().getTeam(i).isEmpty()) {
					Location loc = generateLocation();
					// 传送玩家
					for (int j = 0; j < core.getTeamStack().getTeam(i).size(); j++) {
						double currentX = loc.getX();
						double currentZ = loc.getZ();
						System.out.printf("%f,%f", currentX, currentZ);
						// The offsets are added to loc itself, so each teammate lands 1 to 5
						// blocks further along from the previous one rather than from the team's
						// first point.
						loc.setX(currentX + UHCCore.getRandom(1, 5));
						loc.setZ(currentZ + UHCCore.getRandom(1, 5));
						double y = FunctionUtils.findSurface(loc).getY();
						loc.setY(y);
						GameWorld.getBlockAt(loc).setTypeId(17);  // 用树干保护玩家
						// Players are placed two blocks above the surface block that was just
						// replaced.
						loc.setY(y + 2);
						Player p = core.getTeamStack().getTeam(i).get(j).getInstance();
						p.getInventory().clear();
						p.teleport(loc.clone());
						System.out.println("正在传送玩家" + p.getName());
						System.out.println(j);
						p.setMaxHealth(40);
						p.setHealth(40);
						p.setGameMode(GameMode.SURVIVAL);
						p.setFoodLevel(20);
						p.setExp(0);
						PotionEffect pe = new PotionEffect(PotionEffectType.SPEED, ProtectTicks, 2);
						p.addPotionEffect(pe);
						pe = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, ProtectTicks, 1);
						p.addPotionEffect(pe);
						pe = new PotionEffect(PotionEffectType.FAST_DIGGING, ProtectTicks, 2);
						p.addPotionEffect(pe);
					}
					// 为该队伍Scoreboard注册成员
					core.getTeamStack().getTeam(i).registerScoreboardTeam(core.getTeamStack().getTeam(i).getTeamScoreboard(),
							core.getTotallyConfiguration().getString("允许队友互相伤害").equalsIgnoreCase("允许"));
					loc = generateLocation();
				}
				i++;
			}

			public Location generateLocation() {
				Location loc = GameWorld.getSpawnLocation().clone();
				double x = 0;
				double z = 0;
				// 在初始边界内随机选取坐标
				x = UHCCore.getRandom(5,core.getConfigManager().getWorldBorderConfig().getBeginRadius() * 2 - 5);
				z = UHCCore.getRandom(5,core.getConfigManager().getWorldBorderConfig().getBeginRadius() * 2 - 5);
				loc.setX(x);
				loc.setZ(z);
				System.out.printf("X:%f,Z:%f 坐标位置", x, z);
				return loc;
			}

		}.runTaskTimer(core, 0, 2);
		Location center = new Location(core.getGameWorld(),Radius,0,Radius);
		core.centerLocation = center;
	}

	public void CopyDatabase() throws IOException {
		if (core.dbcore != null) {
			for (int i = 0; i < core.getPlayerStack().size(); i++) {
				core.dbcore.getDatabaseManager().createPlayerFile(core.getPlayerStack().get(i).getPlayer().getName());
			}
		}
	}
}
