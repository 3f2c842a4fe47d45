/*
 * Plays the lobby phase of a UHC match through the `Uhc` helper, one test per job: first start and
 * world preload, help, joining and leaving, the lobby items, kits, teams, the countdown,
 * protection, signs, reload commands, spawn, broadcast and world commands. Each test starts a
 * server in a temporary folder, drives it with scripted commands and checks chat, sidebars,
 * inventories, signs and files. `line` and `count` read signs and chat, and `GameJobsTest` reuses
 * `count`.
 */
package TalmeVo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The lobby's jobs of ../shared/jobs.md, one test each, played on the stand-in server. */
class LobbyJobsTest {
	/**
	 * The six kit names that `/uhc defaultkit` copies; `job28` also uses the count, 6, as the
	 * first empty menu slot.
	 */
	static final String[] KITS = { "渔夫", "新手", "骑士", "矿洞学家", "弓箭手", "附魔师" };

	/**
	 * Reads one line of the sign at those coordinates in the lobby world; the cast fails if the
	 * block there is no sign.
	 */
	static String line(Uhc u, int x, int y, int z, int line) {
		return ((Sign) u.world("world").getBlockAt(x, y, z).getState()).getLine(line);
	}

	/**
	 * Counts messages containing the text, so a message that contains the text once counts one and
	 * repeats are caught.
	 */
	static long count(Uhc u, String player, String text) {
		return u.p(player).getMessages().stream().filter(m -> m.contains(text)).count();
	}

	@Test
	void job01StartWritesTheFilesLoadsThenPreloadsUhcWorld(@TempDir Path dir) throws IOException {
		// `new Uhc` starts a bare server with no extra settings or joins.
		Uhc u = new Uhc(dir);
		for (String f : new String[] { "全局配置", "游戏内消息配置", "游戏缩圈配置", "空投箱子配置", "游戏随机内容配置" }) {
			assertTrue(Files.isRegularFile(u.data.resolve(f + ".yml")), f);
		}
		assertTrue(Files.isDirectory(u.data.resolve("职业套装配置")));
		// At tick 39 the game world does not exist yet, so joining only says the game is loading.
		u.run("connect A", "tick 39", "cmd A /uhc jiaru");
		u.assertSaid("A", "§bUHC极限生存 >>§e游戏正在加载中");
		assertTrue(Files.exists(u.data.resolve("数据统计/看到这个表示数据库已经开启了.yml")));
		// Statistics live in the plugin's data folder, not in the server folder.
		assertFalse(Files.exists(dir.resolve("数据统计")));
		// The game world is created on tick 40.
		assertNull(u.world("UHCWorld"));
		u.run("tick 1");
		assertNotNull(u.world("UHCWorld"));
		assertTrue(Files.exists(dir.resolve("UHCWorld/level.yml")));
		// At tick 540 the world is still preloading, so this is the second loading reply.
		u.run("tick 500", "cmd A /uhc jiaru");
		assertEquals(2, count(u, "A", "游戏正在加载中"));
		u.run("tick 700", "cmd A /uhc jiaru", "tick 3", "use A 6");
		u.assertSaid("A", "加入了游戏(§a1/99)");
		// More than 300 loaded chunks show the area was preloaded; chunk 31 holds blocks 496 to
		// 511, so block 500, 500 falls in chunk 31, 31.
		assertTrue(u.world("UHCWorld").getLoadedChunkCount() > 300);
		assertTrue(u.world("UHCWorld").isChunkLoaded(31, 31), "the chunk of the block 500, 500 at the centre of the starting border");
		Inventory teams = u.p("A").getOpenInventory();
		// The team menu ends at slot 32 with Team32 and slot 33 is empty.
		assertEquals("Team32", teams.getItem(32).getItemMeta().getDisplayName());
		assertNull(teams.getItem(33));
	}

	@Test
	void job02Help(@TempDir Path dir) throws IOException {
		Uhc u = Uhc.lobby(dir).run("connect A", "cmd A /uhc", "cmd A /uhc help", "cmd A /uhcsl help");
		// All three forms print the same help.
		assertEquals(3, count(u, "A", "/uhc jiaru 加入游戏"));
	}

	@Test
	void job03JoinShowsCountScoreboardSignAndLobbyItems(@TempDir Path dir) throws IOException {
		// Operator A places a lobby sign, so the sign line can be checked after the joins.
		Uhc u = Uhc.lobby(dir).run("connect A", "op A", "sign A 3 65 3 UHC").join("A", "B");
		u.assertSaid("A", "§e玩家§aB§e加入了游戏(§a2/99)");
		u.run("tick 5");
		assertTrue(u.sidebar("A").contains("§f2 / 99"), u.sidebar("A")::toString);
		List<String> board = u.sidebar("B");
		assertEquals("§bUHC极限生存 ", board.get(0));
		assertTrue(board.contains("§f2 / 99") && board.contains("无") && board.contains("§f无"), board::toString);
		assertEquals("§a§l房间人数: 2 / 99", line(u, 3, 65, 3, 1));
		PlayerInventory b = u.p("B").getInventory();
		// Expected lobby items by hotbar slot for B, who is not an operator; slot 3 stays empty.
		Material[] expected = { null, Material.BOOK, Material.APPLE, null, null, Material.DIAMOND_PICKAXE, Material.DIAMOND_AXE, null, Material.IRON_DOOR };
		for (int i = 0; i < 9; i++) {
			assertEquals(expected[i], b.getItem(i) == null ? null : b.getItem(i).getType(), "slot " + i);
		}
		// Only A, the operator, gets the diamond in slot 3, which `job11` uses to force the start.
		assertEquals(Material.DIAMOND, u.p("A").getInventory().getItem(3).getType());
		u.run("cmd B /uhc jiaru");
		u.assertSaid("B", "你已经加入游戏了！");
	}

	@Test
	void job04LeaveByCommandDoorOrQuitting(@TempDir Path dir) throws IOException {
		// A joins team 0 and B, C and D join without a team.
		Uhc u = Uhc.lobby(dir).join("A:0", "B", "C", "D");
		u.run("cmd A /uhc likai");
		u.assertSaid("A", "你已经离开游戏了！");
		u.assertSaid("A", "退出队伍: §aTeam0");
		// Leaving clears all 36 main inventory slots.
		for (int i = 0; i < 36; i++) {
			assertNull(u.p("A").getInventory().getItem(i));
		}
		assertTrue(u.sidebar("A").contains("§e击杀:§a-1"), u.sidebar("A")::toString);
		u.assertSaid("B", "玩家§aA§e离开了游戏(§a3/99)");
		// Slot 8 holds the iron door, which makes its user leave.
		u.run("use B 8");
		u.assertSaid("C", "玩家§aB§e离开了游戏(§a2/99)");
		u.run("quit C");
		u.assertSaid("D", "玩家§aC§e离开了游戏(§a1/99)");
	}

	@Test
	void job05OperatorJoinsAndRemovesAnotherPlayer(@TempDir Path dir) throws IOException {
		// A is not an operator, so joining B on his behalf does nothing; the console can.
		Uhc u = Uhc.lobby(dir).run("connect A", "connect B", "cmd A /uhc jiaru B", "tick 3");
		assertFalse(u.said("B").contains("加入了游戏"));
		u.run("cmd console /uhc jiaru B", "tick 3");
		u.assertSaid("B", "加入了游戏(§a1/99)");
		u.run("cmd console /uhc likai B");
		u.assertSaid("B", "你已经离开游戏了！");
	}

	@Test
	void job06AutoJoinSendsToTheSpawnAndJoins15TicksLater(@TempDir Path dir) throws IOException {
		Uhc u = Uhc.lobby(dir, "全局配置:玩家进入大厅世界后，自动加入游戏=开启");
		// The spawn moved to 10, 65, -7; after connecting, B is sent there and joins 15 ticks
		// later, not at tick 14.
		u.run("connect A", "op A", "move A 10 65 -7", "cmd A /uhc setSpawn", "tick 20", "connect B", "tick 14");
		assertEquals(10, u.p("B").getLocation().getBlockX());
		assertEquals(-7, u.p("B").getLocation().getBlockZ());
		assertFalse(u.said("B").contains("§aB§e加入了游戏"));
		u.run("tick 1");
		// A, who joined earlier, makes B the second.
		u.assertSaid("B", "§aB§e加入了游戏(§a2/99)");
	}

	@Test
	void job07IntroBook(@TempDir Path dir) throws IOException {
		Uhc u = Uhc.lobby(dir).join("A").run("use A 1");
		u.assertSaid("A", "§b----------UHC极限生存----------");
		u.assertSaid("A", "§e开局有一段PVP保护时间，请留意记分板上的安全区信息。");
	}

	@Test
	void job08StatsAppleWithStatisticsOnAndOff(@TempDir Path dir) throws IOException {
		Files.createDirectories(dir.resolve("on/plugins/TalmeVo/数据统计"));
		Files.writeString(dir.resolve("on/plugins/TalmeVo/数据统计/A.yml"), "kills: 7\ndeaths: 0\nvictory: 1\nmaxkills: 3\n");
		// The preloaded file has 7 kills and 0 deaths.
		Uhc on = Uhc.lobby(dir.resolve("on")).join("A").run("use A 2");
		on.assertSaid("A", "击杀: §a7");
		on.assertSaid("A", "死亡: §a0");
		// With no deaths, the K/D shown is the kill count itself, 7.0.
		on.assertSaid("A", "K/D: §a7.0");
		on.assertSaid("A", "最大连杀: §a3");
		Uhc off = Uhc.lobby(dir.resolve("off"), "全局配置:玩家数据统计=关闭").join("A").run("use A 2");
		off.assertSaid("A", "服务器没有开启此功能！");
		assertFalse(off.said("A").contains("K/D"));
	}

	@Test
	void job09KitMenuShowsSelectsAndGoesBack(@TempDir Path dir) throws IOException {
		Uhc u = Uhc.lobby(dir).run("cmd console /uhc defaultkit").join("A").run("use A 5");
		Player a = u.p("A");
		assertEquals("选择职业套装", a.getOpenInventory().getName());
		int knight = Uhc.slotOf(a.getOpenInventory(), "骑士");
		// A right-click previews the kit; slot 26 goes back, and a left click selects it and
		// closes the menu.
		u.run("click A " + knight + " right");
		assertEquals("§b职业:骑士", a.getOpenInventory().getName());
		assertEquals(Material.IRON_SWORD, a.getOpenInventory().getItem(0).getType());
		assertEquals("返回上一页", a.getOpenInventory().getItem(26).getItemMeta().getDisplayName());
		u.run("click A 26");
		assertEquals("选择职业套装", a.getOpenInventory().getName());
		u.run("click A " + knight);
		u.assertSaid("A", "你选择了职业:§a骑士");
		assertTrue(u.sidebar("A").contains("骑士"));
		assertNull(a.getOpenInventory());
	}

	@Test
	void job10TeamMenuJoinsLeavesAndAFullTeamTakesNobody(@TempDir Path dir) throws IOException {
		// Teams of one, with A already on team 1.
		Uhc u = Uhc.lobby(dir, "全局配置:每个队伍最多的人数=1").join("A:1", "B");
		u.assertSaid("A", "加入队伍: §aTeam1");
		u.run("use B 6");
		assertEquals("选择队伍", u.p("B").getOpenInventory().getName());
		// B clicks team 1, which is full, and reopens the menu; the lore still lists only A.
		u.run("click B 1", "use B 6");
		assertEquals(List.of("§a1/1", "§fA"), u.p("B").getOpenInventory().getItem(1).getItemMeta().getLore());
		// Slot 62 of the team menu leaves the current team.
		u.run("use A 6", "click A 62");
		u.assertSaid("A", "退出队伍: §aTeam1");
		assertTrue(u.sidebar("A").contains("§f无"));
	}

	@Test
	void job11CountdownStartsStopsBelowTheMinimumAndIsForced(@TempDir Path dir) throws IOException {
		// Two players needed, a 12 s countdown, and at most two teams.
		Uhc u = Uhc.lobby(dir, "全局配置:开始游戏所需最少的人数=2", "全局配置:人数足够之后,等待开局时长=12", "全局配置:一场游戏最多的队伍=2");
		u.run("connect A", "op A").join("A", "B");
		u.assertSaid("B", "房间人数已经达到开始游戏的最小值，游戏即将开始！");
		// The countdown is shown as the experience level.
		assertEquals(12, u.p("A").getLevel());
		u.run("tick 40");
		u.assertSaid("A", "游戏将在10秒 后开始！");
		// B leaving drops the room below the minimum and stops the countdown.
		u.run("cmd B /uhc likai", "tick 20");
		u.assertSaid("A", "游戏人数不足最小值，倒计时停止！");
		u.join("B");
		// Waits, for at most 300 ticks, for the last second, then removes B so that the game does
		// not start.
		for (int i = 0; i < 300 && u.p("A").getLevel() != 1; i++) {
			u.run("tick 1");
		}
		u.run("cmd B /uhc likai", "tick 40");
		assertEquals("world", u.p("A").getWorld().getName());
		// A, the operator, uses the diamond to force the start, and the diamond is taken away.
		u.run("use A 3");
		assertNull(u.p("A").getInventory().getItem(3));
		// After 200 ticks, the forced countdown is at 5 s, and 70 ticks later A is in the game
		// world.
		u.run("tick 200");
		u.assertSaid("A", "游戏将在5秒 后开始！");
		u.run("tick 70");
		assertEquals("UHCWorld", u.p("A").getWorld().getName());
	}

	@Test
	void job22LobbyProtection(@TempDir Path dir) throws IOException {
		// O is an operator and A is not.
		Uhc u = Uhc.lobby(dir).join("A").run("connect O", "op O");
		Player a = u.p("A");
		// Lobby players take no damage and keep full food.
		u.run("damage A 5 FALL", "hunger A");
		assertEquals(20, a.getHealth());
		assertEquals(20, a.getFoodLevel());
		u.run("break A 2 64 2", "place A 3 65 3 STONE");
		assertEquals(Material.GRASS, u.world("world").getBlockAt(2, 64, 2).getType());
		assertEquals(Material.AIR, u.world("world").getBlockAt(3, 65, 3).getType());
		// Only the operator may break blocks in the lobby.
		u.run("break O 2 64 2");
		assertEquals(Material.AIR, u.world("world").getBlockAt(2, 64, 2).getType());
		// Falling into the void returns A to height 65.
		u.run("move A 0 -5 0", "damage A 1 VOID");
		assertEquals(65, a.getLocation().getBlockY());
		// The lobby items can neither be used up, dropped nor moved by clicking slot 37.
		u.run("use A 1", "drop A", "click A 37");
		assertEquals(Material.BOOK, a.getInventory().getItem(1).getType());
		assertEquals(Material.DIAMOND_PICKAXE, a.getInventory().getItem(5).getType());
		assertNull(a.getItemOnCursor());
	}

	@Test
	void job24AchievementsAreCancelled(@TempDir Path dir) throws IOException {
		Uhc u = Uhc.lobby(dir).run("connect A");
		// The event comes back cancelled from the plugin's handler.
		assertTrue(u.server.getPluginManager().callEvent(new PlayerAchievementAwardedEvent(u.p("A"))).isCancelled());
	}

	@Test
	void job25LobbySignShowsProgressCountJoinsAndIsFoundAfterARestart(@TempDir Path dir) throws IOException {
		// Starting radius 20, a one-second countdown and two teams make a room of 6.
		Uhc u = new Uhc(dir, "游戏缩圈配置:开局半径大小=20", "全局配置:人数足够之后,等待开局时长=1", "全局配置:一场游戏最多的队伍=2");
		// Only an operator's sign becomes a join sign, and its place is saved in `sign.yml`.
		u.run("connect A", "op A", "connect B", "tick 5", "sign B 5 65 5 UHC", "sign A 3 65 3 UHC");
		u.assertSaid("A", "快速加入木牌已创建！");
		assertFalse(u.said("B").contains("快速加入木牌已创建！"));
		assertTrue(Files.readString(u.data.resolve("sign.yml")).contains("x: 3.0"));
		// While the world loads, the sign shows the loading progress; once loaded, it shows the
		// count and the join prompt.
		u.run("tick 36");
		assertTrue(line(u, 3, 65, 3, 1).startsWith("§c§l加载中"));
		u.run("tick 20");
		assertEquals("§a§l房间人数: 0 / 6", line(u, 3, 65, 3, 1));
		assertEquals("§a点击加入游戏", line(u, 3, 65, 3, 2));
		u.run("rightclick B 3 65 3", "tick 3");
		u.assertSaid("B", "加入了游戏(§a1/6)");
		u.begin();
		assertEquals("§l§c 游戏已经开始", line(u, 3, 65, 3, 2));
		// Each restart must find the sign again from the saved data, even after it moved next to
		// its saved place.
		u.server.stop();
		u.start();
		assertEquals("§c加载中 0.0%", line(u, 3, 65, 3, 1));
		u.run("connect A", "op A", "break A 3 65 3", "sign A 4 65 3 大厅");
		u.server.stop();
		u.start();
		assertEquals("§c加载中 0.0%", line(u, 4, 65, 3, 1), "the sign moved next to its saved place");
		// With the sign gone, a restart still lets players join after 100 ticks.
		u.run("connect A", "op A", "break A 4 65 3");
		u.server.stop();
		u.start();
		u.run("tick 100").join("A");
		u.assertSaid("A", "加入了游戏(§a1/6)");
	}

	@Test
	void job26ReloadConfigReadsTheFilesAgain(@TempDir Path dir) throws IOException {
		Uhc u = Uhc.lobby(dir).run("connect A", "op A").join("A");
		// `{名字}` in the template is replaced by the player's coloured name once `/uhc rc` reads
		// the file again.
		u.set("游戏内消息配置:玩家加入游戏=欢迎{名字}");
		u.run("cmd A /uhc rc").join("B");
		u.assertSaid("A", "欢迎§aB§e(§a2/99)");
	}

	@Test
	void job27ReloadKitReadsTheKitFolderAgain(@TempDir Path dir) throws IOException {
		Uhc u = Uhc.lobby(dir).join("A").run("use A 5");
		assertEquals(-1, Uhc.slotOf(u.p("A").getOpenInventory(), "测试"));
		// Adds a kit file after the start, which appears only after `/uhc reloadkit`.
		Files.copy(Path.of("src/main/resources/骑士.yml"), u.data.resolve("职业套装配置/测试.yml"));
		u.run("cmd console /uhc reloadkit", "use A 5");
		assertNotEquals(-1, Uhc.slotOf(u.p("A").getOpenInventory(), "测试"));
	}

	@Test
	void job28DefaultKitsAreCopiedAndLoaded(@TempDir Path dir) throws IOException {
		Uhc u = Uhc.lobby(dir).run("cmd console /uhc defaultkit").join("A").run("use A 5");
		Inventory menu = u.p("A").getOpenInventory();
		for (String kit : KITS) {
			assertTrue(Files.exists(u.data.resolve("职业套装配置/" + kit + ".yml")), kit);
			assertNotEquals(-1, Uhc.slotOf(menu, kit), kit);
		}
		// With six kits, menu slot 6 is empty.
		assertNull(menu.getItem(KITS.length));
	}

	@Test
	void job30SetSpawnAndSpawn(@TempDir Path dir) throws IOException {
		// A sets the spawn at 10, 65, -7 and returns there by `/uhc spawn`; B's command leaves B
		// at X 3.
		Uhc u = Uhc.lobby(dir).run("connect A", "op A", "connect B", "move A 10 65 -7", "cmd A /uhc setSpawn",
				"move A 0 70 0", "cmd A /uhc spawn", "move B 3 70 3", "cmd B /uhc spawn");
		assertEquals(10, u.world("world").getSpawnLocation().getBlockX());
		assertEquals(-7, u.p("A").getLocation().getBlockZ());
		assertEquals(3, u.p("B").getLocation().getBlockX());
	}

	@Test
	void job31BroadcastReachesThePlayersInTheGame(@TempDir Path dir) throws IOException {
		// Only the players in the game hear the broadcast, not C, who has merely connected.
		Uhc u = Uhc.lobby(dir).join("A", "B").run("connect C", "cmd console /uhc broadcast 你好");
		u.assertSaid("A", "你好");
		u.assertSaid("B", "你好");
		assertFalse(u.said("C").contains("你好"));
	}

	@Test
	void job32DeleteCreateAndUnloadUhcWorld(@TempDir Path dir) throws IOException {
		// Unloading the world sends both players back to the lobby world.
		Uhc u = Uhc.game(dir, new String[] { "A:0", "B:1" }).run("cmd console /uhc unloadWorld x");
		assertNull(u.world("UHCWorld"));
		assertEquals("world", u.p("A").getWorld().getName());
		assertEquals("world", u.p("B").getWorld().getName());
		u.run("cmd console /uhc deleteWorld x");
		assertFalse(Files.exists(dir.resolve("UHCWorld/level.yml")));
		u.run("cmd console /uhc CreateWorld x");
		assertNotNull(u.world("UHCWorld"));
		assertTrue(Files.exists(dir.resolve("UHCWorld/level.yml")));
	}
}
