// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Scoreboard;

/** A connected player. Every message, title and action-bar text received is kept and printed. */
public class Player extends Entity implements CommandSender {
	private final String name;
	private boolean op;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private int heldSlot;
	private Inventory openInventory;
	private ItemStack cursor;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20, maxHealth = 20;
	private int foodLevel = 20, level;
	private float exp;
	private final List<PotionEffect> effects = new ArrayList<PotionEffect>();
	private Location compassTarget;
	private Scoreboard scoreboard;
	private Sound lastSound;
	private final List<String> messages = new ArrayList<String>();
	private String title, subtitle, actionBar;

	public Player(String name, Location location) {
		super(location);
		this.name = name;
		scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
	}

	public String getName() { return name; }
	public boolean isOp() { return op; }
	public void setOp(boolean op) { this.op = op; }

	public void sendMessage(String message) {
		messages.add(message);
		Bukkit.getServer().log("[" + name + "] " + message);
	}

	public List<String> getMessages() { return messages; }

	public void sendTitle(String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
		Bukkit.getServer().log("[" + name + " title] " + title + " / " + subtitle);
	}

	public String getTitle() { return title; }
	public String getSubtitle() { return subtitle; }

	public void setActionBar(String text) {
		actionBar = text;
		Bukkit.getServer().log("[" + name + " action bar] " + text);
	}

	public String getActionBar() { return actionBar; }
	public PlayerInventory getInventory() { return inventory; }
	public int getHeldItemSlot() { return heldSlot; }
	public void setHeldItemSlot(int slot) { heldSlot = slot; }

	/** Air when the hand is empty. */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(heldSlot);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public Inventory getOpenInventory() { return openInventory; }
	public void openInventory(Inventory inventory) { openInventory = inventory; }
	public void closeInventory() { openInventory = null; }
	public ItemStack getItemOnCursor() { return cursor; }
	public void setItemOnCursor(ItemStack item) { cursor = item; }
	public GameMode getGameMode() { return gameMode; }
	public void setGameMode(GameMode mode) { gameMode = mode; }
	public double getHealth() { return health; }
	/**
	 * Any value is stored, whereas Bukkit throws IllegalArgumentException for health below 0 or
	 * above the maximum.
	 */
	public void setHealth(double health) { this.health = health; }
	public double getMaxHealth() { return maxHealth; }
	/**
	 * Current health is left as it is, while Bukkit lowers it to a new, smaller maximum.
	 */
	public void setMaxHealth(double max) { maxHealth = max; }
	public int getFoodLevel() { return foodLevel; }
	public void setFoodLevel(int level) { foodLevel = level; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public void setExp(float exp) { this.exp = exp; }
	public List<PotionEffect> getActivePotionEffects() { return effects; }

	public boolean addPotionEffect(PotionEffect effect) {
		// Effects of the same type pile up and true is always returned, whereas Bukkit 1.8 refuses
		// a second active effect of a type with false.
		effects.add(effect);
		return true;
	}

	public Location getCompassTarget() { return compassTarget; }
	public void setCompassTarget(Location target) { compassTarget = target.clone(); }
	public Scoreboard getScoreboard() { return scoreboard; }
	public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		lastSound = sound;
	}
}
