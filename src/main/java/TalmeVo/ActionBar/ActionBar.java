/*
 * Sends a text line to a player by building server-internal chat packet objects through
 * reflection. The server version segment is read from the CraftBukkit server class's package name
 * and used to form class names under net.minecraft.server and org.bukkit.craftbukkit. init
 * resolves and caches the classes, constructors, method and field. send calls init on first use,
 * then builds a chat component, wraps it in a chat packet with byte argument 2 and invokes
 * sendPacket on the player's connection. All state is static and shared by every caller.
 */
package TalmeVo.ActionBar;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ActionBar {
	/**
	 * Replacing dots with commas and splitting on commas yields the package segments, and index 3
	 * is the one after org, bukkit and craftbukkit. A package with fewer than four segments throws
	 * ArrayIndexOutOfBoundsException while the class loads.
	 */
	static String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
	static String netmcser = "net.minecraft.server.";
	static String orgbukkit = "org.bukkit.craftbukkit.";
	static Class<?> packet;
	static Class<?> chatcomponenttext;
	static Class<?> ichatbasecomponent;
	static Class<?> packetplayoutchat;
	static Class<?> craftplayer;
	static Class<?> playerconnection;
	static Class<?> entityplayer;
	static Method getHandle;
	static Constructor<?> newChatComponent;
	static Constructor<?> newChatPacket;
	static Object chatComponent;
	static Method sendPacket;
	static Field connection;

	/**
	 * Gate for send that stays false until every lookup in init has completed.
	 */
	static boolean isinit = false;

	/**
	 * Resolves the classes, constructors, method and field. isinit is set only after every lookup
	 * has succeeded, so send skips sending and tries again after a failed lookup.
	 */
	public static void init() throws ClassNotFoundException, NoSuchMethodException, SecurityException,
			InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
			NoSuchFieldException {
		version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
		netmcser = "net.minecraft.server.";
		orgbukkit = "org.bukkit.craftbukkit.";

		packet = Class.forName(netmcser + (version) + ".Packet");
		chatcomponenttext = Class.forName(netmcser + (version) + ".ChatComponentText");
		ichatbasecomponent = Class.forName(netmcser + (version) + ".IChatBaseComponent");
		packetplayoutchat = Class.forName(netmcser + (version) + ".PacketPlayOutChat");
		craftplayer = Class.forName(orgbukkit + (version) + ".entity.CraftPlayer");
		playerconnection = Class.forName(netmcser + (version) + ".PlayerConnection");
		try {
			entityplayer = Class.forName(netmcser + (version) + ".EntityPlayer");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		getHandle = craftplayer.getMethod("getHandle");
		newChatComponent = chatcomponenttext.getConstructor(String.class);
		newChatPacket = packetplayoutchat.getConstructor(ichatbasecomponent, byte.class);
		sendPacket = playerconnection.getMethod("sendPacket", packet);
		connection = entityplayer.getField("playerConnection");
		isinit = true;
	}

	/**
	 * If init throws, the error is printed, the second isinit check skips sending and the message
	 * is dropped, so the next call tries init again.
	 */
	public static void send(Player player, String message) {
		if (!isinit) {
			try {
				init();
			} catch (ClassNotFoundException | NoSuchMethodException | SecurityException | InstantiationException
					| IllegalAccessException | IllegalArgumentException | InvocationTargetException
					| NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		if (isinit) {
			try {
				Object chatComponent = newChatComponent.newInstance(message);
				Object chatPacket = newChatPacket.newInstance(chatComponent, (byte) 2);
				// These locals shadow the static sendPacket and connection that init already
				// filled.
				Method sendPacket = playerconnection.getMethod("sendPacket", packet);
				Field connection = entityplayer.getField("playerConnection");
				// The cast throws ClassCastException when player is not a CraftPlayer, and that
				// exception is not among those caught below.
				Object nmsPlayer = getHandle.invoke(craftplayer.cast(player));
				Object nmsConnection = connection.get(nmsPlayer);
				sendPacket.invoke(nmsConnection, chatPacket);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
	}
}
