// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit;

import java.io.File;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

/** The running server, reached statically. */
public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() { return server; }
	/**
	 * Bukkit throws UnsupportedOperationException once a server is set; here each call replaces
	 * it, so reload, which calls start again, still works.
	 */
	public static void setServer(Server running) { server = running; }
	public static ScoreboardManager getScoreboardManager() { return server.getScoreboardManager(); }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }
	public static File getWorldContainer() { return server.getWorldContainer(); }
	public static List<World> getWorlds() { return server.getWorlds(); }
	public static World createWorld(WorldCreator creator) { return server.createWorld(creator); }
	public static boolean unloadWorld(String name, boolean save) { return server.unloadWorld(name, save); }

	public static Inventory createInventory(InventoryHolder holder, int size, String title) {
		return new Inventory(size, title, InventoryType.CHEST);
	}
}
