// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/**
 * The host: worlds, players, the plug-ins of plugins/ and the ticks that run their tasks. It works in
 * one folder, which is also the world container.
 */
public abstract class Server {
	private final File folder;
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final List<Player> players = new ArrayList<Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<URLClassLoader> loaders = new ArrayList<URLClassLoader>();
	private final Map<String, JavaPlugin> commands = new LinkedHashMap<String, JavaPlugin>();
	private long tick;

	protected Server(File folder) {
		this.folder = folder;
	}

	public void log(String line) {
		System.out.println(line);
	}

	/** Makes the lobby world "world", then loads and enables each plug-in of plugins/. */
	public void start() {
		Bukkit.setServer(this);
		createWorld(new WorldCreator("world"));
		File[] jars = new File(folder, "plugins").listFiles();
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars) {
				if (jar.getName().endsWith(".jar")) {
					loadPlugin(jar);
				}
			}
		}
	}

	private void loadPlugin(File jar) {
		try {
			Map<?, ?> description;
			try (ZipFile zip = new ZipFile(jar);
					Reader in = new InputStreamReader(zip.getInputStream(zip.getEntry("plugin.yml")), "UTF-8")) {
				description = (Map<?, ?>) new Yaml().load(in);
			}
			URLClassLoader loader = new PluginClassLoader(jar.toURI().toURL(), getClass().getClassLoader());
			loaders.add(loader);
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
			plugin.initialize(this, (String) description.get("name"), jar);
			Object names = description.get("commands");
			if (names instanceof Map) {
				for (Object name : ((Map<?, ?>) names).keySet()) {
					commands.put(name.toString().toLowerCase(), plugin);
				}
			}
			plugins.add(plugin);
			pluginManager.addPlugin(plugin);
			log("Enabling " + plugin.getName());
			// Bukkit calls onLoad on every plug-in and orders them by their depend and softdepend
			// entries before enabling any; here each jar is enabled as soon as it loads, in
			// file-name order, and onLoad is never called.
			plugin.onEnable();
		} catch (Exception e) {
			log("Could not load " + jar + ": " + e);
			e.printStackTrace();
		}
	}

	/** Finds a plug-in's own classes in its jar before asking the server, so that each load is fresh. */
	private static final class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(URL jar, ClassLoader parent) {
			super(new URL[] { jar }, parent);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			// Child-first: Bukkit's plug-in loader asks the server's class path before the jar, so
			// a class found in both comes from the jar here but from the server in Bukkit.
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				if (c == null) {
					try {
						c = findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
				return c;
			}
		}
	}

	/** Disables each plug-in, dropping its listeners and tasks, and saves the worlds. */
	public void stop() {
		// Bukkit disables the plug-ins before saving the worlds; here the worlds are saved first,
		// so blocks a plug-in changes in onDisable are not kept.
		for (World world : getWorlds()) {
			save(world);
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
			pluginManager.removePlugin(plugin);
			for (BukkitRunnable task : tasks) {
				if (task.getOwner() == plugin) {
					task.cancel();
				}
			}
		}
		plugins.clear();
		commands.clear();
		for (URLClassLoader loader : loaders) {
			try {
				loader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		loaders.clear();
	}

	/** Loads each plug-in afresh from its jar. */
	public void reload() {
		log("Reloading the server");
		stop();
		start();
	}

	public long getCurrentTick() {
		return tick;
	}

	public void schedule(BukkitRunnable task) {
		tasks.add(task);
	}

	/** One tick: the due tasks in the order scheduled, then the worlds' entities. */
	public void tick() {
		tick++;
		for (BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks)) {
			task.runIfDue(tick);
		}
		for (int i = tasks.size() - 1; i >= 0; i--) {
			if (tasks.get(i).isCancelled()) {
				tasks.remove(i);
			}
		}
		for (World world : getWorlds()) {
			world.tick();
		}
	}

	/** A player connects at the spawn of the lobby world. */
	public Player connect(Player player) {
		players.add(player);
		PlayerJoinEvent event = pluginManager.callEvent(new PlayerJoinEvent(player, player.getName() + " joined the game"));
		broadcast(event.getJoinMessage());
		return player;
	}

	public void quit(Player player) {
		PlayerQuitEvent event = pluginManager.callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
		players.remove(player);
		broadcast(event.getQuitMessage());
	}

	private void broadcast(String message) {
		if (message != null && !message.isEmpty()) {
			for (Player p : players) {
				p.sendMessage(message);
			}
		}
	}

	/** Runs "/label args…" for the plug-in whose plugin.yml names the command. */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		final JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		Command command = new Command(words[0].toLowerCase()) {
			public boolean execute(CommandSender s, String label, String[] args) {
				return plugin.onCommand(s, this, label, args);
			}
		};
		// The result of onCommand is dropped; Bukkit sends the command's usage text when it is
		// false, and its dispatchCommand returns whether a command was found.
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public PluginManager getPluginManager() { return pluginManager; }
	public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
	public ConsoleCommandSender getConsoleSender() { return console; }
	public File getWorldContainer() { return folder; }
	public List<Player> getOnlinePlayers() { return new ArrayList<Player>(players); }
	public List<World> getWorlds() { return new ArrayList<World>(worlds.values()); }
	public World getWorld(String name) { return worlds.get(name); }

	public Player getPlayer(String name) {
		for (Player p : players) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	/** Loads the world and what was saved of it, making its folder with a level file when it is new. */
	public World createWorld(WorldCreator creator) {
		World world = worlds.get(creator.name());
		if (world == null) {
			File dir = new File(folder, creator.name());
			dir.mkdirs();
			try (FileOutputStream out = new FileOutputStream(new File(dir, "level.yml"))) {
				out.write(("name: " + creator.name() + "\nseed: " + creator.seed() + "\n").getBytes("UTF-8"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			world = new World(creator.name());
			world.load(dir);
			worlds.put(creator.name(), world);
		}
		return world;
	}

	/** Refused while players are in the world. */
	public boolean unloadWorld(String name, boolean save) {
		World world = worlds.get(name);
		// Bukkit also refuses to unload the main world; here "world" can be unloaded once it is
		// empty.
		if (world == null || !world.getPlayers().isEmpty()) {
			return false;
		}
		if (save) {
			save(world);
		}
		worlds.remove(name);
		return true;
	}

	private void save(World world) {
		try {
			world.save(new File(folder, world.getName()));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
