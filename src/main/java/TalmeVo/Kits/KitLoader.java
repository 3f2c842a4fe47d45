/*
 * Finds or creates a kit folder under the plugin's data folder and turns each flagged .yml file in
 * it into a UHCKit. It then lays the kits' display items out in a selection menu. loadFolder must
 * run first, because it sets kitFolder, which loadKits and loadDefaultKit read. loadFolder also
 * empties the kit list, so calling loadFolder and then loadKits gives a full reload.
 * loadDefaultKit hands a bundled config to ConfigurationLoader to be written into the same folder.
 */
package TalmeVo.Kits;

import TalmeVo.Configuration.ConfigurationLoader;

import java.io.File;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class KitLoader {
	private JavaPlugin plugin = null;
	private List<UHCKit> kitlist = null;
	/**
	 * Stays null until loadFolder runs.
	 */
	File kitFolder = null;

	public KitLoader(JavaPlugin plugin) {
		this.plugin = plugin;

		kitlist = new ArrayList<UHCKit>();

	}

	public List<UHCKit> getKitList() {
		return kitlist;
	}

	public void loadFolder() {
		kitlist = new ArrayList<UHCKit>();
		File Datafolder = plugin.getDataFolder();
		File Kitfolder = new File(Datafolder, "职业套装配置");
		if (!Kitfolder.exists()) {
			// mkdir creates only this last directory, and its result is not checked.
			Kitfolder.mkdir();
		}
		kitFolder = Kitfolder;

	}

	/**
	 * Appends to the current list without clearing it, so calling this twice without loadFolder in
	 * between adds every kit twice.
	 */
	public void loadKits() {
		System.out.println(kitFolder.getAbsolutePath());
		if (kitFolder.isDirectory()) {
			File[] files = kitFolder.listFiles();
			System.out.println(files);
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].getName().endsWith(".yml")) {
						FileConfiguration fc = YamlConfiguration.loadConfiguration(files[i]);
						// The null check skips .yml files that lack the flag key; the value "是" is
						// matched without regard to case.
						if ((fc.getString("是否为职业配置文件") != null)
								&& fc.getString("是否为职业配置文件").equalsIgnoreCase("是")) {
							System.out.println(fc);
							kitlist.add(new UHCKit(files[i]));
						}
					}

				}
			}

		}

	}

	public Inventory toKitInventory() {
		// KitClick matches this exact title. Slot i shows kitlist entry i, so the clicked slot
		// works as the kit index. Kits past the last slot are not shown.
		Inventory inv = Bukkit.createInventory(null, 63, "选择职业套装");
		if (kitlist.size() != 0) {
			for (int i = 0; i < kitlist.size() && i < inv.getSize(); i++) {
				inv.setItem(i, kitlist.get(i).getDisplayItem());
			}
			return inv;
		} else {
			return inv;
		}
	}

	/**
	 * 将默认职业配置复制到职业套装文件夹
	 */
	public void loadDefaultKit(Reader r, String name) {
		// Needs loadFolder to have set kitFolder first.
		if (!kitFolder.exists()) {
			kitFolder.mkdir();
		}
		ConfigurationLoader loader = new ConfigurationLoader(r, kitFolder, name);
		loader.copyDefaultConfig(name);
	}
}
