/*
 * Turns a lethal hit on a player into an elimination instead of a vanilla death. Two damage
 * handlers test whether the final damage reaches the current health. If it does, they cancel the
 * event, make the victim a spectator and pass killer, victim, inventory and location to
 * onPlayerKill. onPlayerKill records stats, copies the items into a loot chest watched by a new
 * PlayerKilledChest, clears the inventory, broadcasts, moves the victim from core.Survivor to
 * core.Observe and decrements core.AlivePlayers. Non-lethal hits between players store the
 * attacker as last damager, which later credits deaths from other causes.
 */
package TalmeVo.Listener;

import TalmeVo.Commands.JoinCommand;
import TalmeVo.Core.UHCCore;
import TalmeVo.Functions.FunctionUtils;
import TalmeVo.MessagesUtil.MessageUtils;
import TalmeVo.Players.PlayerStack;

import com.connorlinfoot.titleapi.TitleAPI;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerDeath implements Listener {
	private UHCCore core = null;

	public PlayerDeath(UHCCore co) {
		this.core = co;
	}

	/**
	 * Only fires when the damager entity itself is a Player, so a projectile hit, whose damager is
	 * the projectile, is left to onPlayerGetDamage.
	 */
	@EventHandler
	public void onPlayerDamage(EntityDamageByEntityEvent e) throws IOException {
		final Entity damager = e.getDamager();
		final Entity entity = e.getEntity();
		if ((damager instanceof Player) && (entity instanceof Player)) {
			final Player attacker = (Player) damager;
			final Player victim = (Player) entity;
			final double damage = e.getFinalDamage();
			// Final damage already includes armour and effects; at 4.0 health a 4.0 hit leaves 0
			// and counts as lethal.
			if (victim.getHealth() - damage <= 0) {
				// The cancelled hit deals no damage, so the player never dies the vanilla way and
				// onPlayerKill stands in for the death.
				e.setCancelled(true);
				final PlayerInventory pi = victim.getInventory();
				victim.setGameMode(GameMode.SPECTATOR);
				onPlayerKill(attacker, victim, pi, victim.getLocation()
						.clone());
			} else {
				// Each non-lethal hit overwrites the stored last damager and calls
				// clearLastDamagerLater, so a death from another cause shortly after credits this
				// attacker.
				core.getPlayerStack().get(victim)
						.setLastDamager(attacker);
				core.getPlayerStack().get(victim).clearLastDamagerLater();
				// The teammate notice goes to the attacker only when the config value under
				// "允许队友互相伤害" equals "允许", ignoring case; the hit is not cancelled here.
				if (core
						.getTeamStack()
						.isTeamMate(attacker, victim)
						&&core.getConfigManager().getTotallyConfig().getFileConfig().getString("允许队友互相伤害").equalsIgnoreCase("允许")) {
					core.getTeamStack()
							.getTeamFromPlayer(attacker).get(attacker)
							.getInstance()
							.sendMessage(
									core.getMessagesConfiguration()
											.getString("攻击队友")
											.replace("{队友的名字}",
													victim.getName()));
				}
			}
		}
	}

	@EventHandler
	public void onPlayerGetDamage(EntityDamageEvent e) throws IOException {
		if (e.getEntity() instanceof Player) {
			final Player p = (Player) e.getEntity();
			final double Health = p.getHealth();
			final double Damage = e.getFinalDamage();
			if (Health - Damage <= 0) {
				e.setCancelled(true);
				p.setGameMode(GameMode.SPECTATOR);
				// A player's ENTITY_ATTACK is left to onPlayerDamage. Other causes, a mob's attack
				// among them, credit the last recorded damager, which is null if no player ever hit
				// this one.
				if (e.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK
						|| !(e instanceof EntityDamageByEntityEvent && ((EntityDamageByEntityEvent) e).getDamager() instanceof Player)) {
					final Player LastKiller = core.getPlayerStack().get(p)
							.getLastDamager();
					onPlayerKill(LastKiller, p, p.getInventory(),
							p.getLocation());
				}
			}
		}
	}

	/**
	 * Killer may be null for deaths no player is credited with. The chest is built before the
	 * inventory is cleared, so the copy still holds the items.
	 */
	public void onPlayerKill(Player Killer, final Player Loser,
			PlayerInventory inv, Location DeathLocation) throws IOException {

		if (Killer != null) {
			if (core.getTeamStack().isTeamMate(Killer, Loser)) {
				core.getTeamStack()
						.getTeamFromPlayer(Killer).get(Killer)
						.getInstance()
						.sendMessage(
								core.getMessagesConfiguration().getString("杀队友")
										.replace("{队友的名字}", Loser.getName()));
			}
		}
		writeDatabase(Killer, Loser);
		this.BuildChest(inv, Loser.getName(), DeathLocation);
		// A throwaway one-player PlayerStack reuses stackClearInventory on the loser alone.
		PlayerStack ps = new PlayerStack();
		ps.push_in(Loser);
		ps.stackClearInventory();
		// Power 0 with fire off gives the explosion effect without breaking blocks or hurting
		// anyone.
		this.core.getGameWorld().createExplosion(DeathLocation, 0, false);
		if (Killer == null) {
			MessageUtils
					.StackBroadcast(
							core.getPlayerStack(),
							core.prefix
									+ core.getMessagesConfiguration()
											.getString(
													"玩家由于各种奇怪原因死亡后的消息")
											.replace("{死者}", Loser.getName()));
			// AlivePlayers drops before the delayed title reads it: with 5 alive before this death
			// the counter reads 4 and the title shows rank 4 + 1 = 5.
			this.core.AlivePlayers--;
			this.core.Observe.push_in(Loser);
			this.core.Survivor.remove(Loser.getName());
			new BukkitRunnable() {
				public void run() {
					// Title timings are ticks: 20 fade in, 120 stay, 20 fade out, that is 1 s, 6 s
					// and 1 s, shown 60 ticks (3 s) after the death.
					TitleAPI.sendTitle(
							Loser,
							20,
							120,
							20,
							ChatColor.YELLOW
									+ core.getMessagesConfiguration().getString(
											"玩家死后弹出的消息"),
							"你获得了第"
									+ ChatColor.GREEN
									+ Integer
											.toString(PlayerDeath.this.core.AlivePlayers + 1)
									+ ChatColor.WHITE + "名！");

				}
			}.runTaskLater(this.core, 60L);
			// onLeave takes the loser out of his team, and the fallen-teammate notice is broadcast
			// on what it returns.
			core.getTeamStack()
					.getTeamFromPlayer(Loser)
					.onLeave(Loser)
					.broadcast(
							core.prefix + ChatColor.YELLOW + "队友"
									+ ChatColor.RED + Loser.getName()
									+ ChatColor.YELLOW + "阵亡！");
		} else {
			new BukkitRunnable() {
				public void run() {
					TitleAPI.sendTitle(
							Loser,
							20,
							120,
							20,
							ChatColor.YELLOW
									+ core.getMessagesConfiguration().getString(
											"玩家死后弹出的消息"),
							"你获得了第"
									+ ChatColor.GREEN
									+ Integer
											.toString(PlayerDeath.this.core.AlivePlayers + 1)
									+ ChatColor.WHITE + "名！");
				}
			}.runTaskLater(this.core, 60L);
			// onPlayerKilling runs before getKills is read below, so the healing call and the
			// streak notice use the count taken after it.
			this.core.getPlayerStack().get(Killer).onPlayerKilling();
			MessageUtils.StackPlaySound(this.core.getPlayerStack(),
					Sound.AMBIENCE_THUNDER);
			MessageUtils.StackBroadcast(
					this.core.getPlayerStack(),
					this.core.prefix
							+ core.getMessagesConfiguration()
									.getString("玩家杀人后公屏消息")
									.replace(
											"{杀手}",
											ChatColor.WHITE + Killer.getName()
													+ ChatColor.YELLOW)
									.replace(
											"{死者}",
											ChatColor.WHITE + Loser.getName()
													+ ChatColor.YELLOW));

			int kills = this.core.getPlayerStack().get(Killer).getKills();
			FunctionUtils.onPlayerKillHealing(kills, Killer,
					this.core.prefix);
			// The streak notice repeats for every kill from the third on, e.g. at 3, 4 and 5
			// kills.
			if (kills >= 3) {
				MessageUtils.StackBroadcast(
						this.core.getPlayerStack(),
						this.core.prefix
								+ core.getMessagesConfiguration()
										.getString("玩家杀死3人以上之后的消息")
										.replace("{杀手}", Killer.getName())
										.replace(
												"{杀人数量}",
												Integer.toString(this.core
														.getPlayerStack()
														.get(Killer).getKills())));

			}
			this.core.AlivePlayers--;
			this.core.Observe.push_in(Loser);
			this.core.Survivor.remove(Loser.getName());
			core.getTeamStack()
					.getTeamFromPlayer(Loser)
					.onLeave(Loser)
					.broadcast(
							core.prefix + ChatColor.YELLOW + "队友"
									+ ChatColor.RED + Loser.getName()
									+ ChatColor.YELLOW + "阵亡！");
		}
		// The game ends when the death leaves exactly one player alive, by a player's hand or not.
		// The loser has left his team by now, so his team cannot be taken for the winner.
		if (this.core.AlivePlayers == 1) {
			this.core.onGameEnd();
		}
	}

	/**
	 * Creates a JoinCommand for p 40 ticks (2 s) later, on the server thread.
	 */
	private void TeleportPlayer(final Player p) {
		new BukkitRunnable() {
			public void run() {
				new JoinCommand(PlayerDeath.this.core, p);
			}
		}.runTaskLater(this.core, 40L);
	}

	/**
	 * Places a chest block on the death spot and registers a PlayerKilledChest bound to that spot
	 * and the copied inventory, so a right-click opens the loot. The lightning is only an effect
	 * and does no damage.
	 */
	public void BuildChest(PlayerInventory inventory, String PlayerName,
			Location chestLocation) {
		Inventory inv = CopyInventory(inventory, PlayerName);

		World gameworld = this.core.getGameWorld();

		gameworld.getBlockAt(chestLocation).setType(Material.CHEST);

		this.core.getServer()
				.getPluginManager()
				.registerEvents(
						new PlayerKilledChest(this.core, chestLocation, inv),
						this.core);

		gameworld.strikeLightningEffect(chestLocation);
	}

	/**
	 * Builds a 45-slot, five-row loot window titled with the player's name. Slots 0 to
	 * inv.getSize() - 1 are copied to the same indexes; the armour is set after the loop to 41
	 * helmet, 42 chestplate, 43 leggings and 44 boots, overwriting whatever the loop put there.
	 */
	public static Inventory CopyInventory(PlayerInventory inv, String PlayerName) {
		String title = ChatColor.YELLOW + "搜刮 " + ChatColor.GREEN
				+ PlayerName + ChatColor.YELLOW + " 身上的物品";
		Inventory inventory = Bukkit.createInventory(null, 45, title);
		for (int i = 0; i < inv.getSize(); i++) {
			inventory.setItem(i, inv.getItem(i));
		}
		ItemStack is = inv.getHelmet();
		inventory.setItem(41, is);
		is = inv.getChestplate();
		inventory.setItem(42, is);
		is = inv.getLeggings();
		inventory.setItem(43, is);
		is = inv.getBoots();
		inventory.setItem(44, is);
		return inventory;
	}

	/**
	 * Stats are written only when hasDatabase is set and dbcore exists; a null killer records the
	 * death alone.
	 */
	public void writeDatabase(Player p1, Player p2) throws IOException {

		if ((this.core.hasDatabase) && (this.core.dbcore != null)) {
			if (p1 != null) {
				this.core.dbcore.getDatabaseManager().onPlayerKill(p1);
			}
			this.core.dbcore.getDatabaseManager().onPlayerDeath(p2);
		}
	}
}
