/*
 * Plays the game phase of a UHC match through the `Uhc` helper, one test per job: starting
 * teleports, border rounds, supply drops, the compass, deaths, the game's end, quitting,
 * spectators, chat channels, leaves and the statistics folder. Each test builds a server in its
 * own temporary folder from `key=value` settings, scripts it with text commands such as `tick`,
 * `hit` and `cmd`, and then checks the world, the players and the chat they received.
 * `supplyChest` is shared with `RulesTest`, which also reuses `FAST_ROUNDS`.
 */
package TalmeVo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;
import org.junit.jupiter.api.io.TempDir;

/** The game's jobs of ../shared/jobs.md, one test each, played on the stand-in server. */
class GameJobsTest {
	/**
	 * The display name that `PlayerChangePointAt` requires before it steps a compass, so tests
	 * find the kit compass by this exact name.
	 */
	static final String COMPASS = "§a§l-定位仪-(右键切换指向)";
	/** Normal rounds from radius 60 down by 20 in 40 ticks, 3 s apart: the death match at radius 20 comes before 280 ticks after the start. */
	static final String[] FAST_ROUNDS = { "游戏缩圈配置:开局半径大小=60", "游戏缩圈配置:每次缩圈半径减少=20", "游戏缩圈配置:每次缩圈用时=40",
			"游戏缩圈配置:每次缩圈间隔时间=3", "游戏缩圈配置:每次空投等待时间=100", "游戏缩圈配置:决战圈半径大小=20" };

	/** Plays until a supply chest has landed, right-clicks it as A and gives the inventory that opens. */
	static Inventory supplyChest(Uhc u) {
		// 900 ticks is 45 seconds at 20 ticks a second; both callers set a 40 s interval and a 30
		// s drop wait so that the chest has landed by then.
		u.run("tick 900");
		// Captures the signed X and Z from A's chat; if no landing was announced, `find` fails and
		// the assertion prints all of A's chat.
		Matcher m = Pattern.compile("空投补给已经降落在 X:(-?\\d+) Z:(-?\\d+)").matcher(u.said("A"));
		assertTrue(m.find(), u.said("A"));
		// The landing message gives no height, so the scan starts at y 100 and walks down the
		// column until it reaches the chest block.
		int x = Integer.parseInt(m.group(1)), z = Integer.parseInt(m.group(2)), y = 100;
		while (u.world("UHCWorld").getBlockAt(x, y, z).getType() != Material.CHEST) {
			y--;
		}
		// A right-click on that block reaches `SupplyChestListener`, which cancels the chest's own
		// inventory and opens the supply inventory, so the open inventory is the supply.
		u.run("rightclick A " + x + " " + y + " " + z);
		return u.p("A").getOpenInventory();
	}

	@Test
	@Timeout(value = 60, threadMode = ThreadMode.SEPARATE_THREAD)
	void job12GameStartTeleportsTeamsOntoLogsWithEffectsThenKitsAndPvp(@TempDir Path dir) throws IOException {
		// Teams of one, with a 10 s PvP protection, and `defaultkit` copies the kit files so that
		// the knight kit is in the menu.
		Uhc u = Uhc.gameLobby(dir, "全局配置:开局PVP保护时间=10", "全局配置:每个队伍最多的人数=1").run("cmd console /uhc defaultkit").join("A", "B");
		// Hotbar slot 5 of the lobby items opens the kit menu.
		u.run("use A 5");
		u.run("click A " + Uhc.slotOf(u.p("A").getOpenInventory(), "骑士")).begin();
		World game = u.world("UHCWorld");
		for (String name : new String[] { "A", "B" }) {
			Player p = u.p(name);
			assertEquals(game, p.getWorld());
			// Each player spawns standing on a log two blocks below his feet.
			assertEquals(Material.LOG, u.blockAt(p, -2), name);
			assertTrue(p.getLocation().getX() > 0 && p.getLocation().getX() < 45 && p.getLocation().getZ() > 0, p.getLocation()::toString);
			// Health 40 rather than the normal 20, which `job17` checks is restored after the
			// game.
			assertEquals(40, p.getHealth());
			assertEquals("[SPEED, FIRE_RESISTANCE, FAST_DIGGING]",
					p.getActivePotionEffects().stream().map(e -> e.getType().getName()).toList().toString());
		}
		// While protection lasts, world PvP is off, so the 5 damage from A leaves B at 40.
		assertFalse(game.getPVP());
		u.run("hit A B 5", "tick 20");
		assertEquals(40, u.p("B").getHealth());
		// By 100 ticks after the start, the kits are handed out: the knight's iron sword for A and
		// the compass for B.
		u.run("tick 80");
		assertEquals("§e§l保护阶段", u.sidebar("A").get(0));
		assertTrue(u.sidebar("B").contains("§e§l你的队伍"));
		assertTrue(Uhc.slotOf(u.p("A").getInventory(), Material.IRON_SWORD) >= 0);
		assertTrue(Uhc.slotOf(u.p("B").getInventory(), COMPASS) >= 0);
		// At 200 ticks, 10 s have passed and the protection ends.
		u.run("tick 100");
		assertTrue(game.getPVP());
		u.assertSaid("A", "警告：PVP保护结束，战斗开启");
		// A second server with one team of one, already taken by A; the size is raised to 2 in the
		// file and then read again by `/uhc rc` before B joins.
		u = Uhc.gameLobby(dir.resolve("full"), "全局配置:一场游戏最多的队伍=1", "全局配置:每个队伍最多的人数=1").join("A:0");
		u.set("全局配置:每个队伍最多的人数=2");
		u.run("cmd console /uhc rc").join("B").begin();
		assertEquals("UHCWorld", u.p("A").getWorld().getName(), "B finds every team full and stays without one");
	}

	@Test
	void job13NormalBorderRoundsShrinkToTheDeathMatch(@TempDir Path dir) throws IOException {
		Uhc u = Uhc.game(dir, new String[] { "A:0", "B:1" }, FAST_ROUNDS);
		u.run("tick 30");
		assertTrue(u.sidebar("A").get(0).contains("下一次缩圈"), u.sidebar("A")::toString);
		// Size is the diameter: radius 60 gives 120.
		assertEquals(120, u.world("UHCWorld").getWorldBorder().getSize());
		// After 102 ticks, one round of minus 20 has brought the radius to 40 or less, so the size
		// is at most 80.
		u.run("tick 72");
		assertTrue(u.world("UHCWorld").getWorldBorder().getSize() <= 80);
		assertTrue(u.sidebar("A").get(0).contains("下一次缩圈"), "the first round shrinks in its 40 ticks, by 127 ticks after the start");
		// At 130 ticks the second round is under way, so the size lies strictly between 40 and
		// 120.
		u.run("tick 28");
		double size = u.world("UHCWorld").getWorldBorder().getSize();
		assertTrue(size < 120 && size > 40, () -> "size " + size);
		// At 280 ticks the radius is 20, a size of at most 40, and the sidebar shows the
		// death-match phase.
		u.run("tick 150");
		assertTrue(u.world("UHCWorld").getWorldBorder().getSize() <= 40);
		assertTrue(u.sidebar("A").get(0).contains("决斗阶段"), u.sidebar("A")::toString);
		// The rounds run 60, 40, 20; with the death match at 19, a third round is needed to reach
		// 19, and it is still reached by tick 400.
		String[] final19 = FAST_ROUNDS.clone();
		final19[5] = "游戏缩圈配置:决战圈半径大小=19";
		u = Uhc.game(dir.resolve("final19"), new String[] { "A:0", "B:1" }, final19).run("tick 400");
		assertTrue(u.sidebar("A").get(0).contains("决斗阶段"), "round 2 ends at radius 20, so round 3 aims at 19: " + u.sidebar("A"));
		// The first 3000 ticks let the world load before anyone joins; 32000 ticks then take
		// radius 500 through four rounds of 100 down to 100.
		u = Uhc.gameLobby(dir.resolve("defaults"), "游戏缩圈配置:开局半径大小=500").run("tick 3000").join("A:0", "B:1").begin().run("tick 32000");
		assertEquals(200, u.world("UHCWorld").getWorldBorder().getSize(), "four rounds of 100 end at radius 100 exactly");
		// The sidebar line after the header shows the next border as `[min , max]`; a width of 38
		// is a radius of 19.
		Matcher next = Pattern.compile("缩圈后边境范围:\n.*\\[(-?\\d+) , (-?\\d+)\\]").matcher(String.join("\n", u.sidebar("A")));
		assertTrue(next.find(), u.sidebar("A")::toString);
		assertEquals(38, Integer.parseInt(next.group(2)) - Integer.parseInt(next.group(1)), "the fifth round aims at 决战圈半径大小 19");
		assertFalse(u.said("A").contains("X:0 Z:0"), u.said("A"));
	}

	@Test
	@Timeout(value = 60, threadMode = ThreadMode.SEPARATE_THREAD)
	void job14SupplyDropIsAnnouncedLandsAndOpens(@TempDir Path dir) throws IOException {
		// Raises the bundled item count from 6 to 30 and appends entries k7 to k30 below, each at
		// 100 percent.
		String conf = Files.readString(Path.of("src/main/resources/空投箱子配置.yml")).replace("刷出的物品数目: 6", "刷出的物品数目: 30");
		for (int k = 7; k <= 30; k++) {
			conf += "k" + k + ":\n  类型: 普通\n  物品ID: 264\n  附魔ID: -1\n  刷出的百分率: 100\n  数量: 1\n";
		}
		// The file is written before the server starts, so the plugin loads this version.
		Files.writeString(Files.createDirectories(dir.resolve("plugins/TalmeVo")).resolve("空投箱子配置.yml"), conf);
		Uhc u = Uhc.game(dir, new String[] { "A:0", "B:1" }, "游戏缩圈配置:每次缩圈间隔时间=40", "游戏缩圈配置:每次空投等待时间=30");
		Inventory chest = supplyChest(u);
		// The drop is announced 30 s before it lands.
		u.assertSaid("A", "空投补给30秒后降落在 X:");
		assertEquals("§a空投补给", chest.getName());
		assertTrue(Uhc.slotOf(chest, Material.DIAMOND) >= 0);
		assertTrue(Uhc.slotOf(chest, Material.POTION) >= 0);
	}

	@Test
	void job15CompassStepsThroughTeammatesAndTheBorderCentre(@TempDir Path dir) throws IOException {
		// A and B share team 0 and C is alone; the 60 s protection keeps everyone alive while the
		// compass is stepped.
		Uhc u = Uhc.game(dir, new String[] { "A:0", "B:0", "C:1" }, "全局配置:开局PVP保护时间=60").run("tick 100");
		int compass = Uhc.slotOf(u.p("A").getInventory(), COMPASS);
		// The first use points at the teammate B and names him in the action bar.
		u.run("use A " + compass, "tick 20");
		assertTrue(u.p("A").getActionBar().startsWith("§l§a§lB§f 位置"), u.p("A").getActionBar());
		assertEquals(u.p("B").getLocation().getBlockX(), u.p("A").getCompassTarget().getBlockX());
		u.run("use A " + compass, "tick 20");
		// The second use points at the border centre, the third at the player himself.
		assertTrue(u.p("A").getActionBar().startsWith("§e§l边境中心: §f§lX:20 Z:20"), u.p("A").getActionBar());
		u.run("use A " + compass, "tick 20");
		assertTrue(u.p("A").getActionBar().startsWith("§l§c§l你的位置"), u.p("A").getActionBar());
	}

	@Test
	void job16DeathLeavesAChestHealsTheKillerAndTellsEveryone(@TempDir Path dir) throws IOException {
		// A falls for 25 of his 40 health, leaving 15; the hit on teammate E only draws a warning.
		Uhc u = Uhc.game(dir, new String[] { "A:0", "E:0", "B:1", "C:1", "D:1" }).run("tick 100", "damage A 25 FALL", "hit A E 1");
		u.assertSaid("A", "不要攻击你的队友E！");
		Location fell = u.p("B").getLocation();
		// Two hits of 50 kill B, who becomes a spectator.
		u.run("hit A B 50", "hit A B 50");
		assertEquals(GameMode.SPECTATOR, u.p("B").getGameMode());
		assertEquals(1, LobbyJobsTest.count(u, "D", "§fA§e杀死了§fB§e！"));
		u.assertSaid("C", "队友§cB§e阵亡！");
		u.assertSaid("A", "连续杀死 §a1§e 人，获得生命回复 §a5.0§e 点");
		// 15 health plus the 5 healed for the first kill gives 20.
		assertEquals(20, u.p("A").getHealth());
		// A chest left where B fell holds B's items, his compass among them.
		u.run("rightclick A " + fell.getBlockX() + " " + fell.getBlockY() + " " + fell.getBlockZ());
		assertEquals("§e搜刮 §aB§e 身上的物品", u.p("A").getOpenInventory().getName());
		assertTrue(Uhc.slotOf(u.p("A").getOpenInventory(), COMPASS) >= 0);
		u.run("tick 60");
		// B, the first of the five to die, is placed fifth.
		assertEquals("你获得了第§a5§f名！", u.p("B").getSubtitle());
		u.run("hit A C 50", "hit A D 50");
		u.assertSaid("E", "A已经杀死了3人！");
		// A, E's teammate, falls to E; E's team is then the only one left, so E wins.
		u.run("hit E A 100");
		u.assertSaid("E", "你杀死了你的队友A！");
		assertEquals(1, u.stats("E").getInt("victory"), "the kill of the last but one ends the game");
		// With friendly fire off, E's health stays at 40.
		u = Uhc.game(dir.resolve("noFriendlyFire"), new String[] { "A:0", "E:0", "B:1" }, "全局配置:允许队友互相伤害=不允许").run("tick 100", "hit A E 1");
		assertEquals(40, u.p("E").getHealth());
	}

	@Test
	void job17GameEndCrownsTheWinnersAndReloadsTheGame(@TempDir Path dir) throws IOException {
		// `FAST_ROUNDS` reach the death match by tick 280.
		Uhc u = Uhc.game(dir, new String[] { "A:0", "B:1" }, FAST_ROUNDS).run("tick 280");
		assertTrue(u.sidebar("A").get(0).contains("决斗阶段"), u.sidebar("A")::toString);
		u.run("hit A B 50", "tick 10");
		assertEquals("§e恭喜你的队伍获得胜利！", u.p("A").getTitle());
		assertEquals("§a你赢了!!", u.p("A").getSubtitle());
		YamlConfiguration stats = u.stats("A");
		assertEquals(1, stats.getInt("victory"));
		assertEquals(1, stats.getInt("maxkills"));
		assertEquals("§e§l游戏结束", u.sidebar("A").get(0));
		World old = u.world("UHCWorld");
		// 600 ticks after the win, the players are back in the lobby with the kit gone, normal
		// health and the game world's files deleted.
		u.run("tick 600");
		assertEquals("world", u.p("A").getWorld().getName());
		assertTrue(Uhc.slotOf(u.p("A").getInventory(), COMPASS) < 0);
		assertEquals(20, u.p("A").getMaxHealth());
		assertFalse(Files.exists(dir.resolve("UHCWorld/level.yml")));
		// A new world object is created for the next game, which A can join again.
		u.run("tick 150", "cmd A /uhc jiaru");
		assertNotSame(old, u.world("UHCWorld"));
		u.assertSaid("A", "加入了游戏(§a1/6)");
	}

	@Test
	void job18QuittingPlayersAreAnnouncedAndTheLastOneWins(@TempDir Path dir) throws IOException {
		// Quitting mid-game counts as a death for B's team.
		Uhc u = Uhc.game(dir, new String[] { "A:0", "B:1", "C:1", "D:1" }).run("quit B");
		u.assertSaid("A", "玩家§aB§e断开连接！");
		u.assertSaid("C", "队友§cB§e阵亡！");
		// Leaving by command is told as fleeing; when C then quits, A's team is the last one left.
		u.run("cmd D /uhc likai");
		u.assertSaid("A", "玩家§aD§e离开了游戏， 临阵脱逃！");
		u.run("quit C");
		assertEquals("§a你赢了!!", u.p("A").getSubtitle());
	}

	@Test
	void job19LateAndDeadPlayersJoinAsSpectators(@TempDir Path dir) throws IOException {
		// B dies at tick 30, and D connects after the start.
		Uhc u = Uhc.game(dir, new String[] { "A:0", "B:1", "C:1" }).run("tick 30", "hit A B 50", "connect D");
		u.run("cmd D /uhc jiaru", "cmd B /uhc jiaru", "tick 20");
		for (String name : new String[] { "B", "D" }) {
			u.assertSaid(name, "游戏已经开始，你将以观察者身份进入！");
			assertEquals("UHCWorld", u.p(name).getWorld().getName());
			assertEquals(GameMode.SPECTATOR, u.p(name).getGameMode());
		}
		// Late joiners are placed at height 100.
		assertEquals(100, u.p("D").getLocation().getBlockY());
	}

	@Test
	void job20SpectatorTeleportsToAPlayer(@TempDir Path dir) throws IOException {
		Uhc u = Uhc.game(dir, new String[] { "A:0", "B:1", "C:1" }).run("damage C 100 FALL", "connect D", "cmd D /uhc jiaru", "tick 20");
		u.run("cmd D /uhc tp A", "cmd C /uhc tp A");
		// Comparing whole location strings also checks the world, the yaw and the pitch.
		assertEquals(u.p("A").getLocation().toString(), u.p("D").getLocation().toString());
		assertEquals(u.p("A").getLocation().toString(), u.p("C").getLocation().toString());
	}

	@Test
	void job21ChatChannelsForTeamsEveryoneAndObservers(@TempDir Path dir) throws IOException {
		// Teams A and C against B and E, with observer chat kept apart.
		Uhc u = Uhc.game(dir, new String[] { "A:0", "C:0", "B:1", "E:1" }, "全局配置:开启观察者聊天频道分离=开启");
		// A plain message goes to the team, a leading `!` sends it to everyone without the mark,
		// and spectator messages stay among spectators.
		u.run("damage E 100 FALL", "connect D", "cmd D /uhc jiaru", "tick 20", "chat A 集合", "chat A !大家好", "chat D 看戏", "chat E 可惜");
		u.assertSaid("D", "§7[观察者]E >> 可惜");
		u.assertSaid("C", "§a[队伍]§fA >> 集合");
		assertFalse(u.said("B").contains("集合"));
		u.assertSaid("B", "A >> 大家好");
		u.assertSaid("D", "§7[观察者]D >> 看戏");
		assertFalse(u.said("A").contains("看戏"));
	}

	@Test
	void job23LeavesDropAnAppleInTheGame(@TempDir Path dir) throws IOException {
		Uhc u = Uhc.game(dir, new String[] { "A:0", "B:1" }, "游戏随机内容配置:剪树叶掉落苹果的几率=100");
		Location l = u.p("A").getLocation();
		// One block east of A and three blocks up, where A can place and break a block.
		String at = " " + (l.getBlockX() + 1) + " " + (l.getBlockY() + 3) + " " + l.getBlockZ();
		u.run("place A" + at + " LEAVES", "break A" + at);
		assertTrue(Uhc.slotOf(u.p("A").getInventory(), Material.APPLE) >= 0);
	}

	@Test
	void job29ReloadRestartsTheGameWithAFreshWorld(@TempDir Path dir) throws IOException {
		// The reload during the lobby deletes the game world and drops A from the game, taking the
		// lobby book away.
		Uhc u = Uhc.lobby(dir).run("connect A", "op A").join("A").run("cmd A /uhc reload", "tick 1");
		assertFalse(Files.exists(dir.resolve("UHCWorld/level.yml")));
		assertTrue(Uhc.slotOf(u.p("A").getInventory(), Material.BOOK) < 0);
		u.run("tick 80", "cmd A /uhc jiaru");
		u.assertSaid("A", "游戏正在加载中");
		u.run("tick 60", "cmd A /uhc jiaru");
		// Counts both the first join and the join after the reload.
		assertEquals(2, LobbyJobsTest.count(u, "A", "加入了游戏(§a1/99)"));
	}

	@Test
	void job33StatisticsGoToTheConfiguredFolder(@TempDir Path dir) throws IOException {
		// The plugin nests its statistics two folders deep under the configured path.
		Path stats = dir.resolve("stats/RandomUHC数据统计/数据统计");
		Uhc u = Uhc.gameLobby(dir.resolve("server"), "全局配置:数据统计存储位置=" + dir.resolve("stats"));
		assertTrue(Files.exists(stats.resolve("看到这个表示数据库已经开启了.yml")));
		u.join("A:0", "B:1").begin().run("tick 30", "hit A B 50");
		assertEquals(1, YamlConfiguration.loadConfiguration(stats.resolve("A.yml").toFile()).getInt("kills"));
		assertEquals(1, YamlConfiguration.loadConfiguration(stats.resolve("B.yml").toFile()).getInt("deaths"));
		// Nothing is written to the default statistics folder in the plugin's data folder.
		assertFalse(Files.exists(u.data.resolve("数据统计/A.yml")));
	}
}
