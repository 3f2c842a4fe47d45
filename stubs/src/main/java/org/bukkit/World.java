// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;

/** A flat world: bedrock at y 0, dirt above it, grass at GROUND, air over that. */
public class World {
	public static final int GROUND = 64;

	public enum Environment {
		NORMAL, NETHER, THE_END
	}

	private final String name;
	private final Map<String, Material> blocks = new HashMap<String, Material>();
	private final Map<String, String[]> signs = new HashMap<String, String[]>();
	final Set<String> loadedChunks = new HashSet<String>();
	private final List<Entity> entities = new ArrayList<Entity>();
	private final Map<String, String> gameRules = new HashMap<String, String>();
	private final WorldBorder border = new WorldBorder(this);
	private Location spawn = new Location(this, 0.5, GROUND + 1, 0.5);
	private boolean pvp = true;
	private Difficulty difficulty = Difficulty.EASY;
	private long time;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Player> getPlayers() {
		List<Player> list = new ArrayList<Player>();
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			if (p.getWorld() == this) {
				list.add(p);
			}
		}
		return list;
	}

	public Location getSpawnLocation() {
		return spawn.clone();
	}

	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
		return true;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Block getBlockAt(Location loc) {
		return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	}

	public Material getTypeAt(int x, int y, int z) {
		Material m = blocks.get(x + "," + y + "," + z);
		if (m != null) {
			return m;
		}
		return y < 0 || y > GROUND ? Material.AIR : y == 0 ? Material.BEDROCK : y == GROUND ? Material.GRASS : Material.DIRT;
	}

	public void setTypeAt(int x, int y, int z, Material type) {
		blocks.put(x + "," + y + "," + z, type);
	}

	public String[] getSignLines(int x, int y, int z) {
		String[] lines = signs.get(x + "," + y + "," + z);
		return lines == null ? new String[] { "", "", "", "" } : lines.clone();
	}

	public void setSignLines(int x, int y, int z, String[] lines) {
		signs.put(x + "," + y + "," + z, lines.clone());
	}

	/**
	 * In Bukkit this loads the chunk; here it counts as loaded only after Chunk.load.
	 */
	public Chunk getChunkAt(int x, int z) {
		return new Chunk(this, x, z);
	}

	public int getLoadedChunkCount() {
		return loadedChunks.size();
	}

	public boolean isChunkLoaded(int x, int z) {
		return loadedChunks.contains(x + "," + z);
	}

	public WorldBorder getWorldBorder() {
		return border;
	}

	public boolean getPVP() { return pvp; }
	public void setPVP(boolean pvp) { this.pvp = pvp; }
	public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
	public void setTime(long time) { this.time = time; }

	public boolean setGameRuleValue(String rule, String value) {
		gameRules.put(rule, value);
		return true;
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		// Any type but CHICKEN gives a Firework here; Bukkit spawns the requested type.
		Entity e = type == EntityType.CHICKEN ? new Chicken(loc) : new Firework(loc);
		entities.add(e);
		return e;
	}

	public FallingBlock spawnFallingBlock(Location loc, Material material, byte data) {
		FallingBlock f = new FallingBlock(loc, material);
		entities.add(f);
		return f;
	}

	/** Explosions and lightning only show here: no block is changed. */
	public boolean createExplosion(Location loc, float power, boolean setFire) {
		Bukkit.getServer().log("* explosion of power " + power + " at " + loc);
		return true;
	}

	public void strikeLightningEffect(Location loc) {
		Bukkit.getServer().log("* lightning at " + loc);
	}

	/** Reads the blocks and sign lines that save() kept in the world's folder. */
	void load(File folder) {
		FileConfiguration saved = YamlConfiguration.loadConfiguration(new File(folder, "blocks.yml"));
		for (String key : saved.getKeys(false)) {
			String[] xyz = key.split(",");
			Block b = getBlockAt(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
			List<?> value = saved.getList(key);
			b.setType(Material.valueOf(value.get(0).toString()));
			if (value.size() > 1) {
				setSignLines(b.getX(), b.getY(), b.getZ(), value.subList(1, 5).toArray(new String[4]));
			}
		}
	}

	void save(File folder) throws IOException {
		FileConfiguration out = new YamlConfiguration();
		for (Map.Entry<String, Material> e : blocks.entrySet()) {
			List<String> value = new ArrayList<String>();
			value.add(e.getValue().name());
			if (signs.containsKey(e.getKey())) {
				value.addAll(java.util.Arrays.asList(signs.get(e.getKey())));
			}
			out.set(e.getKey(), value);
		}
		out.save(new File(folder, "blocks.yml"));
	}

	/** One tick of the world's entities; dead ones are dropped. */
	public void tick() {
		for (Entity e : new ArrayList<Entity>(entities)) {
			e.tick();
		}
		for (int i = entities.size() - 1; i >= 0; i--) {
			if (entities.get(i).isDead()) {
				entities.remove(i);
			}
		}
	}
}
