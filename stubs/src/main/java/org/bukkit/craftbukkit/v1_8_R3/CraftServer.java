// Stand-in for the Minecraft server: a console that loads the plug-ins of ./plugins and reads one
// action a line from standard input (the lines are listed in the README).
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.Team;

public class CraftServer extends Server {

	public CraftServer(File folder) {
		super(folder);
	}

	public static void main(String[] args) throws IOException {
		CraftServer server = new CraftServer(new File(System.getProperty("user.dir")));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			server.handle(line);
		}
		server.stop();
	}

	/** Carries out one typed line. */
	public void handle(String line) {
		String[] a = line.trim().split("\\s+");
		try {
			if (a[0].isEmpty() || a[0].startsWith("#")) {
				return;
			} else if (a[0].equals("tick")) {
				for (int n = a.length > 1 ? Integer.parseInt(a[1]) : 1; n > 0; n--) {
					tick();
				}
			} else if (a[0].equals("block")) {
				Block b = getWorld(a[1]).getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
				log(b.getType() + (b.isSign() ? " " + Arrays.toString(((Sign) b.getState()).getLines()) : ""));
			} else if (a[0].equals("connect")) {
				connect(new CraftPlayer(a[1], getWorld("world").getSpawnLocation()));
			} else if (a[0].equals("cmd") && a[1].equalsIgnoreCase("console")) {
				dispatchCommand(getConsoleSender(), rest(line, 2));
			} else if (getPlayer(a[1]) == null) {
				log("No player " + a[1]);
			} else {
				act(getPlayer(a[1]), a, line);
			}
		} catch (RuntimeException e) {
			log("Cannot do \"" + line + "\": " + e);
		}
	}

	private void act(Player p, String[] a, String line) {
		PluginManager pm = getPluginManager();
		String verb = a[0];
		if (verb.equals("quit")) {
			quit(p);
		} else if (verb.equals("op")) {
			p.setOp(true);
		} else if (verb.equals("cmd")) {
			dispatchCommand(p, rest(line, 2));
		} else if (verb.equals("chat")) {
			AsyncPlayerChatEvent e = pm.callEvent(new AsyncPlayerChatEvent(p, rest(line, 2)));
			if (!e.isCancelled()) {
				for (Player other : getOnlinePlayers()) {
					other.sendMessage("<" + p.getName() + "> " + e.getMessage());
				}
			}
		} else if (verb.equals("use")) {
			p.setHeldItemSlot(Integer.parseInt(a[2]));
			pm.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null));
		} else if (verb.equals("rightclick")) {
			pm.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(p, a)));
		} else if (verb.equals("click")) {
			click(p, Integer.parseInt(a[2]), a.length > 3 && a[3].equals("right") ? ClickType.RIGHT : ClickType.LEFT);
		} else if (verb.equals("hit")) {
			Player target = getPlayer(a[2]);
			Team team = p.getScoreboard().getPlayerTeam(p);
			if (!target.getWorld().getPVP()) {
				log("(PvP is off in " + target.getWorld().getName() + ")");
			} else if (target.getGameMode() == GameMode.SPECTATOR) {
				log("(" + target.getName() + " is a spectator)");
			} else if (team != null && !team.allowFriendlyFire() && team.hasPlayer(target)) {
				log("(" + target.getName() + " is in " + p.getName() + "'s team, without friendly fire)");
			} else {
				damage(target, new EntityDamageByEntityEvent(p, target, DamageCause.ENTITY_ATTACK, Double.parseDouble(a[3])));
			}
		} else if (verb.equals("damage")) {
			DamageCause cause = a.length > 3 ? DamageCause.valueOf(a[3].toUpperCase()) : DamageCause.CUSTOM;
			damage(p, cause == DamageCause.ENTITY_ATTACK
					? new EntityDamageByEntityEvent(new Entity(p.getLocation()), p, cause, Double.parseDouble(a[2]))
					: new EntityDamageEvent(p, cause, Double.parseDouble(a[2])));
		} else if (verb.equals("break")) {
			Block b = block(p, a);
			if (!cancelled(pm.callEvent(new BlockBreakEvent(b, p)))) {
				// Breaking only turns the block to air and drops no item, unlike the game in
				// survival mode.
				b.setType(Material.AIR);
			}
		} else if (verb.equals("place")) {
			Block b = block(p, a);
			Material old = b.getType();
			b.setType(Material.matchMaterial(a[5]));
			if (cancelled(pm.callEvent(new BlockPlaceEvent(b, p)))) {
				b.setType(old);
			}
		} else if (verb.equals("sign")) {
			Block b = block(p, a);
			if (!b.isSign()) {
				b.setType(Material.WALL_SIGN);
			}
			String[] lines = Arrays.copyOf(rest(line, 5).split("\\|", -1), 4);
			for (int i = 0; i < 4; i++) {
				lines[i] = lines[i] == null ? "" : lines[i];
			}
			if (!cancelled(pm.callEvent(new SignChangeEvent(b, p, lines)))) {
				b.getWorld().setSignLines(b.getX(), b.getY(), b.getZ(), lines);
			}
		} else if (verb.equals("drop")) {
			if (!cancelled(pm.callEvent(new PlayerDropItemEvent(p)))) {
				// The whole held stack is cleared and no item appears in the world, whereas the
				// game drops one item as an entity.
				p.getInventory().setItem(p.getHeldItemSlot(), null);
			}
		} else if (verb.equals("hunger")) {
			if (!cancelled(pm.callEvent(new FoodLevelChangeEvent(p)))) {
				p.setFoodLevel(p.getFoodLevel() - 1);
			}
		} else if (verb.equals("achievement")) {
			if (!cancelled(pm.callEvent(new PlayerAchievementAwardedEvent(p)))) {
				log(p.getName() + " has just earned the achievement [" + rest(line, 2) + "]");
			}
		} else if (verb.equals("move")) {
			p.teleport(new Location(p.getWorld(), Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])));
		} else if (verb.equals("show")) {
			show(p);
		} else {
			log("Unknown line: " + line);
		}
	}

	private static String rest(String line, int words) {
		String[] parts = line.trim().split("\\s+", words + 1);
		return parts.length > words ? parts[words] : "";
	}

	private static Block block(Player p, String[] a) {
		return p.getWorld().getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
	}

	private boolean cancelled(Event e) {
		if (e.isCancelled()) {
			log("(cancelled)");
		}
		return e.isCancelled();
	}

	/** Damage that no handler cancels lowers health. */
	private void damage(Player target, EntityDamageEvent e) {
		if (!cancelled(getPluginManager().callEvent(e))) {
			target.setHealth(Math.max(0, target.getHealth() - e.getFinalDamage()));
			log(target.getName() + " has " + target.getHealth() + " health" + (target.getHealth() == 0 ? " and died" : ""));
		}
	}

	/**
	 * Raw slots count the open inventory first, then the player's main slots 9 to 35 and the hotbar.
	 * With nothing open, the top is the player's 5-slot crafting grid. An uncancelled click swaps the
	 * slot's item with the one on the cursor.
	 */
	private void click(Player p, int raw, ClickType type) {
		Inventory top = p.getOpenInventory() != null ? p.getOpenInventory()
				: new Inventory(5, "container.crafting", InventoryType.CRAFTING);
		Inventory clicked = top;
		int slot = raw;
		if (raw >= top.getSize()) {
			clicked = p.getInventory();
			slot = raw - top.getSize() < 27 ? raw - top.getSize() + 9 : raw - top.getSize() - 27;
		}
		if (!cancelled(getPluginManager().callEvent(new InventoryClickEvent(p, top, clicked, raw, slot, type)))) {
			// Left and right clicks both swap whole stacks here, while in the game a right click
			// picks up half a stack or places a single item.
			ItemStack taken = clicked.getItem(slot);
			clicked.setItem(slot, p.getItemOnCursor());
			p.setItemOnCursor(taken);
		}
	}

	private void show(Player p) {
		log(p.getName() + (p.isOp() ? " (operator)" : "") + " in " + p.getLocation() + ", " + p.getGameMode() + ", health "
				+ p.getHealth() + "/" + p.getMaxHealth() + ", food " + p.getFoodLevel() + ", level " + p.getLevel()
				+ ", holding slot " + p.getHeldItemSlot());
		showItems("inventory", p.getInventory());
		log("armour: " + p.getInventory().getHelmet() + ", " + p.getInventory().getChestplate() + ", "
				+ p.getInventory().getLeggings() + ", " + p.getInventory().getBoots());
		if (p.getOpenInventory() != null) {
			showItems("open: " + p.getOpenInventory().getName(), p.getOpenInventory());
		}
		log("sidebar: " + String.join("\n  ", p.getScoreboard().getSidebar()));
		log("title: " + p.getTitle() + " / " + p.getSubtitle());
		log("action bar: " + p.getActionBar());
		log("effects: " + p.getActivePotionEffects() + ", compass: " + p.getCompassTarget());
	}

	private void showItems(String heading, Inventory inv) {
		log(heading + " (" + inv.getSize() + " slots)");
		for (int i = 0; i < inv.getSize(); i++) {
			if (inv.getItem(i) != null) {
				log("  " + i + ": " + inv.getItem(i));
			}
		}
	}
}
