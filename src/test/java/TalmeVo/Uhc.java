package TalmeVo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** The stand-in server in a test's folder, with the plug-in jar in plugins/, driven by console lines. */
class Uhc {
	final Path dir;
	final Path data;
	CraftServer server;

	/** Each setting is "file:path=value", written into that default file before the server starts. */
	Uhc(Path dir, String... settings) throws IOException {
		this.dir = dir;
		data = Files.createDirectories(dir.resolve("plugins/TalmeVo"));
		Files.copy(Path.of("target/TalmeVo.jar"), dir.resolve("plugins/TalmeVo.jar"));
		for (String s : settings) {
			set(s);
		}
		start();
	}

	/** A lobby ready for joining: a small world, preloaded. */
	static Uhc lobby(Path dir, String... settings) throws IOException {
		return new Uhc(dir, first(settings, "游戏缩圈配置:开局半径大小=20")).run("tick 100");
	}

	void start() {
		server = new CraftServer(dir.toFile());
		server.start();
	}

	void set(String setting) throws IOException {
		String file = setting.substring(0, setting.indexOf(':')) + ".yml";
		String path = setting.substring(setting.indexOf(':') + 1, setting.indexOf('='));
		String value = setting.substring(setting.indexOf('=') + 1);
		File f = data.resolve(file).toFile();
		YamlConfiguration c = YamlConfiguration.loadConfiguration(f.exists() ? f : new File("src/main/resources", file));
		c.set(path, value.matches("-?\\d+") ? (Object) Integer.valueOf(value) : value);
		c.save(f);
	}

	Uhc run(String... lines) {
		for (String line : lines) {
			server.handle(line);
		}
		return this;
	}

	/** Connects and joins each player; "NAME:N" also picks team N from the axe's menu. */
	Uhc join(String... players) {
		for (String p : players) {
			String name = p.split(":")[0];
			if (p(name) == null) {
				run("connect " + name);
			}
			run("cmd " + name + " /uhc jiaru", "tick 3");
			if (p.contains(":")) {
				run("use " + name + " 6", "click " + name + " " + p.split(":")[1]);
			}
		}
		return this;
	}

	/** A lobby for a quick game: two teams, a 1 s countdown and 1 s of protection unless the settings say otherwise. */
	static Uhc gameLobby(Path dir, String... settings) throws IOException {
		return lobby(dir, first(settings, "全局配置:人数足够之后,等待开局时长=1", "全局配置:一场游戏最多的队伍=2", "全局配置:开局PVP保护时间=1"));
	}

	/** The defaults first, so that the given settings are written after them and win. */
	private static String[] first(String[] settings, String... defaults) {
		String[] all = Arrays.copyOf(defaults, defaults.length + settings.length);
		System.arraycopy(settings, 0, all, defaults.length, settings.length);
		return all;
	}

	/** The console starts the countdown; 30 ticks later every team stands in UHCWorld. */
	Uhc begin() {
		return run("cmd console /uhc START", "tick 30");
	}

	static Uhc game(Path dir, String[] players, String... settings) throws IOException {
		return gameLobby(dir, settings).join(players).begin();
	}

	Player p(String name) {
		return server.getPlayer(name);
	}

	String said(String name) {
		return String.join("\n", p(name).getMessages());
	}

	void assertSaid(String name, String text) {
		assertTrue(said(name).contains(text), () -> name + " was not told \"" + text + "\" but:\n" + said(name));
	}

	List<String> sidebar(String name) {
		return p(name).getScoreboard().getSidebar();
	}

	World world(String name) {
		return server.getWorld(name);
	}

	Material blockAt(Player p, int dy) {
		return p.getWorld().getBlockAt(p.getLocation().getBlockX(), p.getLocation().getBlockY() + dy, p.getLocation().getBlockZ()).getType();
	}

	/** The slot of the first item whose display name contains the text, or -1. */
	static int slotOf(Inventory inv, String name) {
		for (int i = 0; i < inv.getSize(); i++) {
			ItemStack item = inv.getItem(i);
			if (item != null && item.hasItemMeta() && String.valueOf(item.getItemMeta().getDisplayName()).contains(name)) {
				return i;
			}
		}
		return -1;
	}

	static int slotOf(Inventory inv, Material type) {
		for (int i = 0; i < inv.getSize(); i++) {
			if (inv.getItem(i) != null && inv.getItem(i).getType() == type) {
				return i;
			}
		}
		return -1;
	}

	YamlConfiguration stats(String player) {
		return YamlConfiguration.loadConfiguration(data.resolve("数据统计/" + player + ".yml").toFile());
	}
}
