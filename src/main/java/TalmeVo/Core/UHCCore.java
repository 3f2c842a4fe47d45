/*
 * Runs a Bukkit plugin that hosts one round of a survival game in a world named UHCWorld. On
 * enable it loads kits and configuration, builds the shared scoreboard, player and team stacks and
 * lobby sign, and registers the listeners. Two seconds of ticks later it picks the statistics
 * folder and rebuilds UHCWorld: it unloads the world, deletes its files and creates it again. It
 * then preloads the world's chunks one tick at a time, and Loading stays true until that finishes.
 * Other classes reach this instance through the static getCore(), which onEnable sets, so no other
 * member is used before onEnable.
 */
package TalmeVo.Core;

import TalmeVo.Commands.YourCommandExecutor;
import TalmeVo.Configuration.ConfigurationManager;
import TalmeVo.CoreRunners.BorderMode;
import TalmeVo.CoreRunners.CoreLoader;
import TalmeVo.CoreRunners.GameEndTimer;
import TalmeVo.CoreRunners.tpr;
import TalmeVo.Database.DatabaseCore;
import TalmeVo.Kits.KitLoader;
import TalmeVo.Listener.AchievementsKiller;
import TalmeVo.Listener.KitClick;
import TalmeVo.Listener.LeafBreak;
import TalmeVo.Listener.LobbyProtectListener;
import TalmeVo.Listener.PlayerChangePointAt;
import TalmeVo.Listener.PlayerChat;
import TalmeVo.Listener.PlayerJoin;
import TalmeVo.Listener.PlayerLeave;
import TalmeVo.Listener.PlayerUseItem;
import TalmeVo.Listener.TeamListener;
import TalmeVo.LobbySign.LobbySignUtil;
import TalmeVo.MessagesUtil.MessageUtils;
import TalmeVo.Players.PlayerStack;
import TalmeVo.ScoreboardUtils.ScoreboardMessages;
import TalmeVo.ScoreboardUtils.ScoreboardUtil;
import TalmeVo.Team.TeamStack;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;

public class UHCCore extends JavaPlugin {

	private File databaseFolder = null;
	private KitLoader kitloader = null;
	/**
	 * Kept in step with ScoreboardUtil.utilScoreboard only when it is changed through
	 * setCoreScoreboard.
	 */
	private Scoreboard coreScoreboard = null;
	public boolean hasDatabase = false;
	private BorderMode bm = BorderMode.Normal;
	/**
	 * Starts true, is set again by onWorldCreate, and becomes false only when the chunk preload in
	 * onWorldLoad has covered the whole area.
	 */
	public boolean Loading = true;
	private LobbySignUtil lobbysign = null;
	public String LobbyPrefix = null;
	public PlayerStack Observe = null;
	public PlayerStack Survivor = null;
	public String LobbySuffix = null;
	public boolean Run = false;
	public int AlivePlayers = 0;
	public boolean DeathMatch = false;
	public int Votes = 0;
	public boolean isprotectd = false;
	/**
	 * Set as the first step of onEnable; getCore() returns null before that.
	 */
	private static UHCCore core = null;
	private ConfigurationManager configManager = null;
	public boolean Timer = false;
	private boolean GameStart = false;
	/**
	 * Cached handle to UHCCore; getGameWorld fills it lazily, and onWorldCreate and onWorldLoad
	 * overwrite it.
	 */
	private World GameWorld = null;
	private PlayerStack playerstack = null;
	public boolean AutoJoin = false;
	public boolean ChatSeprate = false;
	public String prefix = null;
	public DatabaseCore dbcore = null;
	private TeamStack teamstack = null;
	public boolean firstuse = true;
	public Location centerLocation = null;

	@Override
	public void onEnable() {
		// Assigned before anything else because the constructors below, and the delayed task, may
		// call getCore().
		core = this;
		getDataFolder().mkdir();
		this.kitloader = new KitLoader(this);
		kitloader.loadFolder();
		// Kits load before the configuration manager exists, so kit loading relies on the data
		// folder made just above.
		kitloader.loadKits();
		setCoreScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
		System.out.println(this.getDataFolder().getAbsolutePath());
		// Configuration has to be loaded before CoreLoader and the message lookup below read from
		// it.
		setConfigManager(new ConfigurationManager());
		this.getConfigManager().loadConfigurations();
		new CoreLoader(this);
		this.playerstack = new PlayerStack(this);
		this.teamstack = new TeamStack(this);
		this.lobbysign = new LobbySignUtil(this);
		this.getServer().getPluginManager().registerEvents(lobbysign, this);
		MessageUtils.intro = getMessagesConfiguration().getString("游戏介绍");
		this.getServer().getPluginManager().registerEvents(new PlayerJoin(this), this);
		this.getServer().getPluginManager().registerEvents(new PlayerChat(this), this);
		this.getServer().getPluginManager().registerEvents(new PlayerUseItem(this), this);
		this.getServer().getPluginManager().registerEvents(new LobbyProtectListener(this), this);
		this.getServer().getPluginManager().registerEvents(new PlayerLeave(this), this);
		this.getServer().getPluginManager().registerEvents(new LeafBreak(this), this);
		this.getServer().getPluginManager().registerEvents(new AchievementsKiller(),this);
		this.getServer().getPluginManager().registerEvents(new TeamListener(this), this);
		this.getServer().getPluginManager().registerEvents(new KitClick(), this);
		this.getServer().getPluginManager().registerEvents(new PlayerChangePointAt(), this);
		// Runs once, 40 ticks later on the main thread, after everything registered above is in
		// place.
		new BukkitRunnable() {
			@Override
			public void run() {
				core.loadDatabaseFolder();
				core.onWorldCreate();
			}
		}.runTaskLater(this, 40);

	}

	@Override
	public void onDisable() {
		System.out.println("插件已关闭！");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String lab, String[] args) {
		if ((cmd.getName().equalsIgnoreCase("uhc")) || (cmd.getName().equalsIgnoreCase("uhcsl"))) {
			new YourCommandExecutor(this, sender, args);
		}
		// Returning true for every command means Bukkit never prints the command's usage text.
		return true;
	}

	/**
	 * Registers a further PlayerJoin and PlayerLeave listener in addition to the ones onEnable
	 * registers, so each join or leave event reaches every registered instance.
	 */
	public void RegisterAutoJoin() {
		System.out.println("检测到自动加入开启！");
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new PlayerJoin(this), this);
		pm.registerEvents(new PlayerLeave(this), this);
	}

	/**
	 * Looks up UHCCore by name, ignoring case, only while the cache is null; if the world is not
	 * loaded yet this returns null and the next call tries again.
	 */
	public World getGameWorld() {
		if (this.GameWorld == null) {
			GameWorld = getWorld("UHCWorld");
		}
		return this.GameWorld;
	}

	public PlayerStack getPlayerStack() {
		return this.playerstack;
	}

	public void setGameStart(boolean b) {
		GameStart = b;
	}

	public boolean isGameStarted() {
		return GameStart;
	}

	public void onGameEnd() throws IOException {
		new GameEndTimer(this);
	}

	/**
	 * Resets every queued player to 20 max and current health in survival mode, deletes UHCCore on
	 * the next tick, and after 80 ticks clears the round flags and reloads the whole server.
	 */
	public void onGameReload() {
		this.reloadConfig();
		// Inventories are cleared before the reset loop and before the task that sets playerstack
		// to null.
		playerstack.stackClearInventory();
		for (int i = 0; i < this.getPlayerStack().size(); i++) {
			this.getPlayerStack().get(i).getPlayer().setMaxHealth(20);
			this.getPlayerStack().get(i).getPlayer().setHealth(20);
			this.getPlayerStack().get(i).getPlayer().setGameMode(GameMode.SURVIVAL);
		}
		new BukkitRunnable() {
			@Override
			public void run() {
				deleteWorld();
				
			}
			
		}.runTask(this);
		new BukkitRunnable() {
			@Override
			public void run() {
				DeathMatch = false;
				GameStart = false;
				playerstack = null;
				Timer = false;
				AlivePlayers = 0;
				AutoJoin = false;
				core.getServer().reload();
				this.cancel();
			}
		}.runTaskLater(this, 80);
	}

	public LobbySignUtil getSign() {
		return lobbysign;
	}

	/**
	 * Any existing UHCCore folder is unloaded and deleted first, so each call generates a fresh
	 * world.
	 */
	public void onWorldCreate() {
		this.Loading = true;
		System.out.println("开始创建UHC世界！");
		if (hasWorldFile()) {
			unloadWorld();
			deleteWorld();
		}
		WorldCreator creator = new WorldCreator("UHCWorld");
		creator.environment(World.Environment.NORMAL);
		creator.type(WorldType.NORMAL);
		ChunkGenerator c = null;
		// A null generator makes the creator use the server's default terrain for the NORMAL
		// environment and type.
		creator.generator(c);
		creator.generateStructures(true);
		// No seed is set on the creator, so this prints whatever seed the creator holds by
		// default.
		System.out.println("创建世界:" + creator.seed());
		Bukkit.createWorld(creator);
		GameWorld = getWorld("UHCWorld");
		// Starts the chunk preload only after createWorld has returned and the world can be found
		// by name.
		onWorldLoad();
	}

	/**
	 * Moves every player out to the spawn of the lobby world named in the main configuration, then
	 * unloads UHCCore and saves it.
	 */
	public void unloadWorld() {
		World gameworld = core.getServer().getWorld("UHCWorld");
		if ((gameworld != null) && (gameworld.getPlayers() != null)
				&& (gameworld.getPlayers().size() != 0)) {
			// Iterates from the end of a fresh getPlayers() list on each pass, because each
			// teleport removes that player from the world.
			for (int i = gameworld.getPlayers().size() - 1; i >= 0; i--) {
				Player p = gameworld.getPlayers().get(i);
				p.teleport(getWorld(getTotallyConfiguration().getString("大厅世界的名字"))
						.getSpawnLocation());
			}
		}
		Bukkit.unloadWorld("UHCWorld", true);
	}

	/**
	 * Unloads UHCCore as a side effect before it checks whether the world folder exists in the
	 * server's world container.
	 */
	public boolean hasWorldFile() {
		Bukkit.unloadWorld("UHCWorld", true);
		File folder = Bukkit.getWorldContainer();
		File worldFolder = new File(folder, "UHCWorld");
		if (worldFolder.exists()) {
			return true;
		}
		return false;
	}

	public void deleteWorld() {
		System.out.println("删除世界中！");
		World gameworld = getWorld("UHCWorld");
		if ((gameworld != null) && (gameworld.getPlayers() != null)
				&& (gameworld.getPlayers().size() != 0)) {
			for (int i = gameworld.getPlayers().size() - 1; i >= 0; i--) {
				Player p = gameworld.getPlayers().get(i);
				p.teleport(getWorld(getTotallyConfiguration().getString("大厅世界的名字"))
						.getSpawnLocation());
			}
		}
		// unloadWorld repeats the evacuation above and then unloads, so that the files are no
		// longer held by a loaded world.
		unloadWorld();
		File folder = Bukkit.getWorldContainer();
		System.out.println(folder.getAbsolutePath());
		File worldfile = new File(folder, "UHCWorld");
		if ((worldfile.exists()) && (worldfile.isDirectory())) {
			// Only a directory named UHCCore is cleared; a plain file with that name is left
			// alone.
			ClearAll(worldfile);
		}
	}

	/**
	 * Every queued player becomes a survivor, and the observer stack starts empty. Inventories are
	 * then cleared and GameStart is set before tpr scatters the players.
	 */
	public void Teleport() {
		Survivor = new PlayerStack();
		Observe = new PlayerStack();
		for (int i = 0; i < getPlayerStack().size(); i++) {
			Survivor.push_in(getPlayerStack().get(i).getPlayer());
		}
		playerstack.stackClearInventory();
		this.GameStart = true;
		new tpr(this).onPlayerRandomTeleport();
	}

	public void onWorldLoad() {
		GameWorld = getGameWorld();
		System.out.println("正在加载世界！");
		// Preloads the game world's chunks one step per tick and shows progress on the lobby sign
		new BukkitRunnable() {
			World gw = UHCCore.getCore().getGameWorld();
			// Side length of the area to preload, in blocks; for example, a configured start
			// radius of 500 gives 1000.
			int WorldSize = UHCCore.this.getWorldBorderConfiguration().getInt("开局半径大小") * 2;
			int x = 1;
			int z = 1;
			int time = 0;

			public void run() {
				// Progress is reported on every 40th tick. With integer division, z = 257 and
				// WorldSize = 1000 give 25700 / 1000 = 25, shown as 25.0%.
				if (time % 40 == 0) {
					float f = (z * 100 / WorldSize);
					// On the last rows z can go past WorldSize, so f can exceed 100, and those
					// values are not printed.
					if (f <= 100) {
						System.out.println("世界加载中:" + f + "%");
					}
					if (core.lobbysign.hasSign) {
						UHCCore.getCore().getSign()
								.setLine(1, ChatColor.RED + "§l加载中"
										+ Float.toString(f) + "%");
						UHCCore.getCore().getSign().setLine(0, LobbyPrefix);
						UHCCore.getCore().getSign().setLine(2, null);
					}
				}
				// x and z are block coordinates, and getChunkAt takes chunk coordinates, a block's
				// divided by 16. Each tick loads the five chunks of the blocks x, x+16, x+32, x+48
				// and x+64 on row z, then moves x on by 64. Once a row passes WorldSize, z steps by
				// 16 and x goes back to 1.
				if (x < WorldSize) {
					Chunk c = gw.getChunkAt(x >> 4, z >> 4);
					// Asks for a load without generation first, and falls back to a load that
					// generates the chunk if it does not exist yet.
					if (!c.load()) {
						c.load(true);
					}
					c = gw.getChunkAt((x + 16) >> 4, z >> 4);
					if (!c.load()) {
						c.load(true);
					}
					c = gw.getChunkAt((x + 32) >> 4, z >> 4);
					if (!c.load()) {
						c.load(true);
					}
					c = gw.getChunkAt((x + 48) >> 4, z >> 4);
					if (!c.load()) {
						c.load(true);
					}
					c = gw.getChunkAt((x + 64) >> 4, z >> 4);
					if (!c.load()) {
						c.load(true);
					}
					x = x + 64;
				} else {
					if (z < WorldSize) {
						x = 1;
						z = z + 16;
					} else {
						// Reached once both x and z have passed WorldSize. The sign switches to
						// the player count, Loading is cleared and the timer stops.
						UHCCore.getCore().updateSign();
						System.out.println("加载成功！");
						UHCCore.getCore().Loading = false;
						this.cancel();
					}
				}
				time++;
			}

		}.runTaskTimer(UHCCore.getCore(), 0L, 1L);
	}

	public BorderMode getBorderMode() {
		return this.bm;
	}

	public void setBorderMode(BorderMode bm) {
		this.bm = bm;
	}

	/**
	 * Compares names without regard to case and returns the first loaded world that matches, or
	 * null if none does.
	 */
	public static World getWorld(String name) {
		List<World> worlds = Bukkit.getWorlds();
		for (int i = 0; i < worlds.size(); i++) {
			if (worlds.get(i).getName().equalsIgnoreCase(name)) {
				return worlds.get(i);
			}
		}
		return null;
	}

	/**
	 * Returns a double from L up to but not including R: a number in [0, 10000000) is reduced
	 * modulo R - L and then shifted by L. If R equals L this divides by zero in floating point and
	 * gives NaN.
	 */
	public static double getRandom(int L, int R) {
		return Math.random() * 10000000.0D % (R - L) + L;
	}

	/**
	 * Calls getRandom(1, 10000), which yields [1, 10000), so values below 5000 give true about
	 * half the time.
	 */
	public static boolean RandomEvent() {
		if (getRandom(1, 10000) < 5000.0D) {
			return true;
		}
		return false;
	}

	/**
	 * Appends .yml and opens that resource from the plugin jar as text.
	 */
	public Reader getTextInJar(String file) {
		return getTextResource(file + ".yml");
	}

	public static UHCCore getCore() {
		return core;
	}

	public ConfigurationManager getConfigManager() {
		return configManager;
	}

	public void setConfigManager(ConfigurationManager configManager) {
		this.configManager = configManager;
	}

	public FileConfiguration getMessagesConfiguration() {
		return this.getConfigManager().getMessagesConfig().getFileConfig();
	}

	public FileConfiguration getWorldBorderConfiguration() {
		return this.getConfigManager().getWorldBorderConfig().getFileConfig();
	}

	public FileConfiguration getSupplyChestConfiguration() {
		return this.getConfigManager().getSupplyChestConfig().getFileConfig();
	}

	public FileConfiguration getTotallyConfiguration() {
		return this.getConfigManager().getTotallyConfig().getFileConfig();
	}

	public FileConfiguration getRandomEventsConfiguration() {
		return this.getConfigManager().getRandomEventsConfig().getFileConfig();
	}

	/**
	 * Overrides JavaPlugin's reloadConfig. It replaces the manager with a new one built with this
	 * plugin and loads it again, so earlier FileConfiguration references keep their old values.
	 */
	public void reloadConfig() {
		System.out.println("正在重载配置文件！");
		this.setConfigManager(new ConfigurationManager(this));
		this.getConfigManager().loadConfigurations();
		System.out.println("重载完成！");
	}

	/**
	 * Multiplies two uniform values and scales the product, giving a long from 0 up to 99999 that
	 * leans towards small numbers.
	 */
	public static long getSeed() {
		return (long) (Math.random() * Math.random() * 100000.0D);
	}

	/**
	 * Walks the tree depth first and deletes each regular file, printing each result; this method
	 * itself makes no delete call on directories.
	 */
	public static void ClearAll(File folder) {
		File[] files = folder.listFiles();
		if ((files == null) || (files.length == 0)) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				ClearAll(files[i]);
			} else {
				System.out.println(files[i].getAbsolutePath());
				if (files[i].delete()) {
					System.out.println("删除成功");
				} else {
					System.out.println("删除失败！");
				}
			}
		}
	}

	public void updateSign() {
		if (core.lobbysign.hasSign) {
			core.getSign().setLine(
					1,
					"§a§l房间人数: " + Integer.toString(core.getPlayerStack().size())
							+ " / "
							+ Integer.toString(core.getConfigManager()
									.getTotallyConfig().getMaxPlayers()));
			core.getSign().setLine(2, ChatColor.GREEN + "点击加入游戏");
			core.getSign().setLine(0, LobbyPrefix);
		}
	}

	/**
	 * Depth-first search that returns the first file whose name matches exactly. An empty
	 * directory gives null, and a plain file passed in is matched against its own name.
	 */
	public File SearchFile(File folder, String FileName) {
		if (folder.isDirectory()) {
			if (folder.listFiles().length == 0) {
				return null;
			}
			File[] files = folder.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					File file1 = SearchFile(files[i], FileName);
					if (file1 != null) {
						return file1;
					}
				} else if (files[i].getName().equals(FileName)) {
					return files[i];
				}
			}
			return null;
		}
		if (folder.getName().equals(FileName)) {
			return folder;
		}
		return null;
	}

	public void updateLobbyScoreboard() {
		ScoreboardMessages
				.stackShowScoreboard(
						core.getPlayerStack(),
						new String[] {
								core.LobbyPrefix,
								ChatColor.YELLOW + "§l人数：",
								ChatColor.WHITE
										+ Integer.toString(core
												.getPlayerStack().size())
										+ " / "
										+ Integer.toString(core
												.getConfigManager()
												.getTotallyConfig()
												.getMaxPlayers()) });
	}

	/**
	 * Passes six lines to the team-info scoreboard, with literal NULL strings in the second and
	 * third places.
	 */
	public void sendLobbyScoreboardWithSelectedKit() {
		ScoreboardMessages
				.AllshowScoreboardWithTeamInfo(
						core.getPlayerStack(),
						new String[] {
								core.LobbyPrefix,
								"NULL",
								"NULL",
								ChatColor.YELLOW + "§l人数",
								ChatColor.WHITE
										+ Integer.toString(core
												.getPlayerStack().size())
										+ " / "
										+ Integer.toString(core
												.getConfigManager()
												.getTotallyConfig()
												.getMaxPlayers()), " " });
	}

	public Scoreboard getCoreScoreboard() {
		return this.coreScoreboard;
	}

	/**
	 * Updates the static field used by ScoreboardUtil too, so setting coreScoreboard directly
	 * would leave the two out of step.
	 */
	public void setCoreScoreboard(Scoreboard sc) {
		this.coreScoreboard = sc;
		ScoreboardUtil.utilScoreboard = sc;
	}

	public TeamStack getTeamStack() {
		return this.teamstack;
	}

	public boolean isToEnd() {
		return this.teamstack.isToGameEnd();
	}

	public KitLoader getKitLoader() {
		return kitloader;
	}

	/**
	 * The loop body runs twice, for i = 0 and 1. Each pass feeds the six bundled kit resources to
	 * the loader and then reloads all kits.
	 */
	public void loadDefaultKit() {
		for (int i = 0; i <= 1; i++) {
			this.getKitLoader().loadDefaultKit(this.getTextInJar("渔夫"), "渔夫");
			this.getKitLoader().loadDefaultKit(this.getTextInJar("新手"), "新手");
			this.getKitLoader().loadDefaultKit(this.getTextInJar("骑士"), "骑士");
			this.getKitLoader().loadDefaultKit(this.getTextInJar("矿洞学家"), "矿洞学家");
			this.getKitLoader().loadDefaultKit(this.getTextInJar("弓箭手"), "弓箭手");
			this.getKitLoader().loadDefaultKit(this.getTextInJar("附魔师"), "附魔师");
			this.getKitLoader().loadKits();
		}
	}

	public LobbySignUtil getLobbySign() {
		return lobbysign;
	}

	public File getDatabaseFolder() {
		return databaseFolder;
	}

	/**
	 * When the setting equals 默认 (case ignored), statistics use the plugin data folder. Otherwise
	 * a subfolder named RandomUHC数据统计 is created under the configured path if it is missing.
	 */
	public void loadDatabaseFolder() {
		String str = core.getConfigManager().getTotallyConfig().getFileConfig().getString("数据统计存储位置");
		if (str.equalsIgnoreCase("默认")) {
			this.databaseFolder = core.getDataFolder();
		} else {
			File file = new File(str,"RandomUHC数据统计");
			if(!file.exists()){
				file.mkdirs();
			}
			this.databaseFolder = file;
		}
	}

}
