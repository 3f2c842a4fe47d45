/*
 * Checks the rules and branches beneath the jobs: room capacity, strict border rounds, credit for
 * deaths, a single game end in each border phase, unknown potion names and kit file filtering.
 * `endsOnce` plays one short game per border phase and counts the wins, and two tests reuse
 * `GameJobsTest.FAST_ROUNDS` and `supplyChest`.
 */
package TalmeVo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules and branches that the jobs rest on. */
class RulesTest {

	@Test
	void aFullRoomRefusesTheNextPlayer(@TempDir Path dir) throws IOException {
		// One team of one makes a room of 1, so B is refused and never announced.
		Uhc u = Uhc.lobby(dir, "全局配置:一场游戏最多的队伍=1", "全局配置:每个队伍最多的人数=1").join("A", "B");
		u.assertSaid("A", "加入了游戏(§a1/1)");
		u.assertSaid("B", "房间人数已满！");
		assertFalse(u.said("A").contains("§aB§e加入了游戏"));
	}

	@Test
	void strictRoundsShrinkToTheSectionRadiusAndHoldWithoutADeathMatch(@TempDir Path dir) throws IOException {
		// Strict mode follows sections T1 and T2: shrink to 45 after a 2 s stay in 1 s, then hold
		// for 99999 s.
		Uhc u = Uhc.game(dir, new String[] { "A:0", "B:1" }, "游戏缩圈配置:开局半径大小=60", "游戏缩圈配置:缩圈模式=严格模式",
				"游戏缩圈配置:决战圈半径大小=45", "游戏缩圈配置:T1.半径=45", "游戏缩圈配置:T1.停留时间=2", "游戏缩圈配置:T1.空投投放时间=100",
				"游戏缩圈配置:T1.缩圈时间=1", "游戏缩圈配置:T2.停留时间=99999", "游戏缩圈配置:T2.空投投放时间=100");
		u.run("tick 200");
		double radius = u.world("UHCWorld").getWorldBorder().getSize() / 2;
		// The border stays near radius 45 and the sidebar shows a countdown instead of a death
		// match.
		assertTrue(radius < 46 && radius > 40, () -> "radius " + radius);
		assertTrue(u.sidebar("A").get(0).contains("下一次缩圈"), u.sidebar("A")::toString);
	}

	@Test
	void aDeathIsCreditedToTheLastDamagerOrElseToldAsADeath(@TempDir Path dir) throws IOException {
		// B falls 100 ticks after A's hit, and the kill is still credited to A.
		Uhc u = Uhc.game(dir, new String[] { "A:0", "B:1", "C:1", "D:1" }).run("tick 30", "hit A B 5", "tick 100", "damage B 100 FALL");
		u.assertSaid("C", "§fA§e杀死了§fB§e！");
		assertEquals(1, u.stats("A").getInt("kills"));
		// 600 ticks after A's hit, C's death in lava is no longer credited, so A's kills stay at
		// 1.
		u.run("hit A C 5", "tick 600", "damage C 100 LAVA");
		u.assertSaid("A", "C死了！");
		assertEquals(GameMode.SPECTATOR, u.p("C").getGameMode());
		assertEquals(1, u.stats("C").getInt("deaths"));
		assertEquals(1, u.stats("A").getInt("kills"));
		// Damage with no attacking player counts only as a death.
		u.run("damage D 100 ENTITY_ATTACK");
		u.assertSaid("A", "D死了！");
		assertEquals(1, u.stats("D").getInt("deaths"));
	}

	/** Plays A:1 against B:0 until the phase shows on the sidebar, ends it by B's fall or quit and counts the wins. */
	static void endsOnce(Path dir, String phase, String wait, String end, String... settings) throws IOException {
		// A is alone on team 1 and B alone on team 0, so B's fall or quit ends the game.
		Uhc u = Uhc.game(dir.resolve(phase), new String[] { "A:1", "B:0" }, settings).run(wait);
		assertTrue(u.sidebar("A").get(0).contains(phase), u.sidebar("A")::toString);
		u.run(end, "tick 10");
		// Exactly one victory for A and none for B shows the end ran once.
		assertEquals(1, u.stats("A").getInt("victory"), phase);
		assertEquals(0, u.stats("B").getInt("victory"), phase);
	}

	@Test
	void aLastFallOrQuitEndsTheGameOnceWhileTheBorderWaitsShrinksOrHolds(@TempDir Path dir) throws IOException {
		endsOnce(dir, "下一次缩圈", "tick 30", "damage B 100 FALL");
		// The appended 4000-tick shrink keeps the border moving at tick 130.
		String[] slow = Arrays.copyOf(GameJobsTest.FAST_ROUNDS, GameJobsTest.FAST_ROUNDS.length + 1);
		slow[slow.length - 1] = "游戏缩圈配置:每次缩圈用时=4000";
		endsOnce(dir, "正在缩圈", "tick 130", "quit B", slow);
		endsOnce(dir, "决斗阶段", "tick 280", "damage B 100 FALL", GameJobsTest.FAST_ROUNDS);
		// When C, the last player on team 1, falls mid-shrink, the border stops at its current
		// size.
		Uhc u = Uhc.game(dir.resolve("oneTeamLeft"), new String[] { "A:0", "B:0", "C:1" }, slow).run("tick 130", "damage C 100 FALL");
		double size = u.world("UHCWorld").getWorldBorder().getSize();
		u.run("tick 20");
		assertEquals(1, u.stats("A").getInt("victory"));
		assertEquals(size, u.world("UHCWorld").getWorldBorder().getSize(), "the border stops as the game ends");
		// At tick 55, C falls before the first shrink begins, so no shrink start is announced.
		u = Uhc.game(dir.resolve("dueToShrink"), new String[] { "A:0", "B:0", "C:1" }, GameJobsTest.FAST_ROUNDS).run("tick 55", "damage C 100 FALL", "tick 20");
		assertEquals(1, u.stats("A").getInt("victory"));
		assertFalse(u.said("A").contains("缩圈开始"), "no shrink starts as the game ends");
	}

	@Test
	void anUnknownPotionNameGivesAWaterBottle(@TempDir Path dir) throws IOException {
		// Entry k1 gets an unknown potion name and k2 never spawns.
		Uhc u = Uhc.game(dir, new String[] { "A:0", "B:1" }, "游戏缩圈配置:每次缩圈间隔时间=40", "游戏缩圈配置:每次空投等待时间=30",
				"空投箱子配置:k1.药水效果=飞行", "空投箱子配置:k2.刷出的百分率=0");
		Inventory chest = GameJobsTest.supplyChest(u);
		// The potion is a plain water bottle, durability 0.
		assertEquals(0, chest.getItem(Uhc.slotOf(chest, Material.POTION)).getDurability());
	}

	@Test
	void aKitFileWithoutItsMarkerKeyOrPastTheMenuIsNotShown(@TempDir Path dir) throws IOException {
		Path kits = Files.createDirectories(dir.resolve("plugins/TalmeVo/职业套装配置"));
		Files.copy(Path.of("src/main/resources/骑士.yml"), kits.resolve("骑士.yml"));
		// A copy without the marker line is not a kit.
		Files.writeString(kits.resolve("无标记.yml"), Files.readString(kits.resolve("骑士.yml")).replace("是否为职业配置文件: 是\n", ""));
		// 63 copies plus the knight make 64 marked kit files, more than the menu holds.
		for (int i = 0; i < 63; i++) {
			Files.copy(kits.resolve("骑士.yml"), kits.resolve("骑士" + i + ".yml"));
		}
		Uhc u = Uhc.lobby(dir).join("A").run("use A 5");
		assertNotEquals(-1, Uhc.slotOf(u.p("A").getOpenInventory(), "骑士"));
		assertEquals(-1, Uhc.slotOf(u.p("A").getOpenInventory(), "无标记"));
	}
}
