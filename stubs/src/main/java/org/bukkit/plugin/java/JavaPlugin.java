// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.plugin.java;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/** A plug-in loaded from its jar; its data folder is plugins/NAME. */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private String name;
	private File jar;

	public final void initialize(Server server, String name, File jar) {
		this.server = server;
		this.name = name;
		this.jar = jar;
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return new File(jar.getParentFile(), name);
	}

	/** A file of the plug-in's jar read as UTF-8 text, or null when the jar has none. */
	public Reader getTextResource(String file) {
		try (ZipFile zip = new ZipFile(jar)) {
			ZipEntry entry = zip.getEntry(file);
			if (entry == null) {
				return null;
			}
			InputStream in = zip.getInputStream(entry);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return new StringReader(new String(out.toByteArray(), "UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
