/*
 * Gives the lobby items their actions and guards the lobby before the game starts. Each item
 * handler acts only before the start and on a right-click. It finds a marker item of a set
 * material in a fixed hotbar slot: 8 leave, 1 intro, 2 stats, 5 kit, 3 force start. It checks the
 * held item's type and display name, then runs a command object. Drops are cancelled before the
 * start, and non-ops cannot place blocks in the lobby world.
 */
package TalmeVo.Listener;

import TalmeVo.Commands.DisplayCommand;
import TalmeVo.Commands.InfoCommand;
import TalmeVo.Commands.KitInventoryOpenCommand;
import TalmeVo.Commands.LeaveCommand;
import TalmeVo.Core.UHCCore;
import TalmeVo.MessagesUtil.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerUseItem implements Listener {

	private UHCCore core = null;

	public PlayerUseItem(UHCCore co) {
		core = co;
	}

	@EventHandler
	public void onPlayerUseLeaveItem(PlayerInteractEvent eve) {
		if (!this.core.isGameStarted()) {
			if ((eve.getAction() == Action.RIGHT_CLICK_AIR)
					|| (eve.getAction() == Action.RIGHT_CLICK_BLOCK)) {
				if (eve.getPlayer().getInventory().getItem(8) != null) {
					if (eve.getPlayer().getInventory().getItem(8).getType() == Material.IRON_DOOR) {
						Enchantment ec = new EnchantmentWrapper(16);
						if (((eve.getPlayer().getInventory().getItem(8)
								.getEnchantmentLevel(ec)) == 1)
								&& (eve.getPlayer().getItemInHand().getType() == Material.IRON_DOOR)
								&& (eve.getPlayer().getItemInHand().getItemMeta().getDisplayName().equals("离开游戏"))) {
							new LeaveCommand(this.core, eve.getPlayer());
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onPlayerUseIntroItem(PlayerInteractEvent eve) {

		if (!this.core.isGameStarted()) {
			if ((eve.getAction() == Action.RIGHT_CLICK_AIR)
					|| (eve.getAction() == Action.RIGHT_CLICK_BLOCK)) {
				if (eve.getPlayer().getInventory().getItem(1) != null) {
					if (eve.getPlayer().getInventory().getItem(1).getType() == Material.BOOK) {
						Enchantment ec = new EnchantmentWrapper(0);
						if ((eve.getPlayer().getInventory().getItem(1)
								.getEnchantmentLevel(ec) == 1)
								&& (eve.getPlayer().getItemInHand().getType() == Material.BOOK)
								&& (eve.getPlayer().getItemInHand().getItemMeta()
										.getDisplayName().equals("游戏介绍"))) {
							MessageUtils.ShowIntro(eve.getPlayer());
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onPlayerUseInfoItem(PlayerInteractEvent eve) {
		if (!this.core.isGameStarted()) {
			if ((eve.getAction() == Action.RIGHT_CLICK_AIR)
					|| (eve.getAction() == Action.RIGHT_CLICK_BLOCK)) {
				if (eve.getPlayer().getInventory().getItem(2) != null) {
					if (eve.getPlayer().getInventory().getItem(2).getType() == Material.APPLE) {
						Enchantment ec = new EnchantmentWrapper(0);
						if ((eve.getPlayer().getInventory().getItem(2)
								.getEnchantmentLevel(ec) == 1)
								&& (eve.getPlayer().getItemInHand().getType() == Material.APPLE)
								&& (eve.getPlayer().getItemInHand().getItemMeta()
										.getDisplayName().equals("你的数据统计"))) {
							// The stats item needs the database: without core.hasDatabase the
							// player gets a notice instead of an InfoCommand.
							if (core.hasDatabase) {
								new InfoCommand(this.core, eve.getPlayer());
							} else {
								eve.getPlayer()
										.sendMessage(
												core.prefix + ChatColor.YELLOW
														+ "服务器没有开启此功能！");
							}
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onPlayerKitInfoItem(PlayerInteractEvent eve) {
		if (!this.core.isGameStarted()) {
			if ((eve.getAction() == Action.RIGHT_CLICK_AIR)
					|| (eve.getAction() == Action.RIGHT_CLICK_BLOCK)) {
				if (eve.getPlayer().getInventory().getItem(5) != null) {
					if (eve.getPlayer().getInventory().getItem(5).getType() == Material.DIAMOND_PICKAXE) {
						Enchantment ec = new EnchantmentWrapper(0);
						if ((eve.getPlayer().getInventory().getItem(5)
								.getEnchantmentLevel(ec) == 1)
								&& (eve.getPlayer().getItemInHand().getType() == Material.DIAMOND_PICKAXE)
								&& (eve.getPlayer().getItemInHand().getItemMeta()
										.getDisplayName().equals("选择职业套装"))) {
							new KitInventoryOpenCommand(eve.getPlayer());
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent event) {
		if (!this.core.isGameStarted()) {
			// Nothing can be dropped before the start, so the lobby items stay in the slots the
			// other handlers look in.
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlayerBuild(BlockPlaceEvent event) {
		// Only non-ops in the lobby world before the start are blocked. Every other placement is
		// left as it is, so an earlier cancellation stands.
		if (!event.getPlayer().isOp()
				&& !this.core.isGameStarted()
				&& event
						.getPlayer()
						.getWorld()
						.getName()
						.equalsIgnoreCase(
								core.getConfigManager().getTotallyConfig().getLobbyWorldName()))
			event.setCancelled(true);
	}

	@EventHandler
	public void onPlayerClickInventory(InventoryClickEvent event) {
	}

	@EventHandler
	public void onPlayerUseForceStartItem(PlayerInteractEvent eve) {
		if (!this.core.isGameStarted()) {
			if ((eve.getAction() == Action.RIGHT_CLICK_AIR)
					|| (eve.getAction() == Action.RIGHT_CLICK_BLOCK)) {
				if (eve.getPlayer().getInventory().getItem(3) != null) {
					if (eve.getPlayer().getInventory().getItem(3).getType() == Material.DIAMOND)
						if ((eve.getPlayer().getItemInHand().getType() == Material.DIAMOND)
								&& (eve.getPlayer().getItemInHand().getItemMeta()
										.getDisplayName()
										.equals("强制开始倒计时")))
							if (eve.getPlayer().isOp())
								if (!this.core.Timer) {
									// The diamond is removed before the command runs, so a second
									// click finds slot 3 empty and does nothing.
									eve.getPlayer().getInventory()
											.setItem(3, null);
									// Dispatches as the console: core.onCommand gets the uhc
									// command, a null label and the single argument START.
									this.core.onCommand(Bukkit
											.getConsoleSender(),
											new DisplayCommand("uhc")
													.toCommand(), null,
											new String[] { "START" });
								}
				}
			}
		}
	}

	@EventHandler
	public void onPlayerUsePosition(PlayerInteractEvent eve) {

	}
}
