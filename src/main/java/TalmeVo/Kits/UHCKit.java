/*
 * Builds one kit from a YAML file: a named display item for the selection menu, plus the list of
 * item stacks in the kit. The File constructor calls loadKitItems straight away. The no-arg
 * constructor leaves the kit empty until a file is set and loadKitItems is called. toInventory
 * shows the loaded items in a 27-slot view, and KitClick recognises that view by its title prefix.
 */
package TalmeVo.Kits;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class UHCKit {
	private String kitName = null;
	private ItemStack displayItem = null;
	private List<ItemStack> kitItems = null;
	private File kitFile = null;
	private String kitIntroduction = null;

	public UHCKit() {

		kitItems = new ArrayList<ItemStack>();
	}

	public List<ItemStack> getItems() {
		return kitItems;
	}

	public UHCKit(File kitFile) {
		kitItems = new ArrayList<ItemStack>();
		this.kitFile = kitFile;

		loadKitItems();
	}

	public String getKitName() {
		return kitName;
	}

	public UHCKit setKitName(String kitName) {
		this.kitName = kitName;
		return this;
	}

	public ItemStack getDisplayItem() {
		return displayItem;
	}

	public void setDisplayItem(ItemStack displayItem) {
		this.displayItem = displayItem;
	}

	public File getKitFile() {
		return kitFile;
	}

	public void setKitFile(File kitFile) {
		this.kitFile = kitFile;
	}

	public UHCKit loadKitItems() {
		// The kit name is the file name without ".yml", so "warrior.yml" gives "warrior"; it
		// labels both the display item and the preview title.
		kitName = kitFile.getName().replace(".yml", "");
		FileConfiguration fc = YamlConfiguration.loadConfiguration(kitFile);
		// If the flag is anything other than "是", the kit keeps its name but gets no display item
		// and no items.
		if (fc.getString("是否为职业配置文件").equalsIgnoreCase("是")) {
			int displayItemID = fc.getInt("职业选择栏中展示物品的ID");
			ItemStack displayStack = new ItemStack(displayItemID);
			ItemMeta displayMeta = displayStack.getItemMeta();
			displayMeta.setDisplayName(kitName);
			displayStack.setItemMeta(displayMeta);
			List<String> displayLores = new ArrayList<String>();
			displayLores.add(ChatColor.GREEN + "右键查看装备物品，左键选择此职业");
			displayItem = displayStack;
			// The meta is fetched again after setItemMeta so the lore is added on top of the
			// display name that was just stored.
			ItemMeta imt = displayItem.getItemMeta();
			imt.setLore(displayLores);
			displayItem.setItemMeta(imt);
			// Items are read from sections inv1 up to invK, where K is this count, so K=2 reads
			// "inv1." and "inv2."; a missing count reads 0 and the kit gets no items.
			int k = fc.getInt("物品数量");
			for (int i = 1; i <= k; i++) {
				System.out.println("正在生成" + kitName + "职业的第" + i + "件物品");
				String path = "inv" + Integer.toString(i) + ".";
				int ItemID = fc.getInt(path + "物品ID");
				int durability = fc.getInt(path + "耐久度");
				String displayName = fc.getString(path + "物品名字");
				int enchAmount = fc.getInt(path + "附魔数量");
				int itemAmount = fc.getInt(path + "物品数量");
				Byte data = (byte) fc.getInt(path + "物品附加值");
				List<String> lores = new ArrayList<String>();
				ItemStack is = new ItemStack(ItemID, itemAmount, data);
				ItemMeta im = is.getItemMeta();
				im.setDisplayName(displayName);
				// A value of -1 keeps the stack's default durability; a missing key reads 0 and
				// sets durability 0.
				if (durability != -1) {
					is.setDurability((short) durability);
				}
				EnchantmentStorageMeta em = null;
				// Enchanted books hold their enchantments as stored enchantments, so em is the
				// same meta object cast to EnchantmentStorageMeta; for every other item em stays
				// null.
				if (is.getType() == Material.ENCHANTED_BOOK) {
					em = (EnchantmentStorageMeta) im;
				}
				// Enchantments are numbered from 1, for example "inv1.附魔1.附魔ID" and
				// "inv1.附魔1.附魔等级".
				for (int j = 1; j <= enchAmount; j++) {
					String enchPath = path + "附魔" + Integer.toString(j) + ".";
					int EnchID = fc.getInt(enchPath + "附魔ID");
					int EnchLevel = fc.getInt(enchPath + "附魔等级");
					Enchantment ench = new EnchantmentWrapper(EnchID); // 按ID取得附魔
					if (is.getType() == Material.ENCHANTED_BOOK) {
						em.addStoredEnchant(ench, EnchLevel, true);
					} else {
						// Both calls ignore the level limit, so levels above the normal maximum
						// are kept.
						is.addUnsafeEnchantment(ench, EnchLevel);
						im.addEnchant(ench, EnchLevel, true);
					}
					System.out.println("附魔" + ench.toString());
				}
				System.out.println(is.toString());
				int loreslines = fc.getInt(path + "物品标签行数");
				// Lore lines start at index 0, unlike items and enchantments: a count of 2 reads
				// "标签第0行" and "标签第1行".
				for (int j = 0; j < loreslines; j++) {
					String lorePath = path + "标签第" + Integer.toString(j) + "行";
					String lore = fc.getString(lorePath);
					lores.add(lore);
				}
				im.setLore(lores);
				if (em != null) {
					em.setLore(lores);
				}
				// For books em and im are the same object, so either branch writes the same meta
				// back with its lore and enchantments.
				if (is.getType() != Material.ENCHANTED_BOOK) {
					is.setItemMeta(im);
				} else {
					is.setItemMeta(em);
				}
				kitItems.add(is);
			}
			return this;
		} else
			return this;
	}

	public String getKitIntroduction() {
		return kitIntroduction;
	}

	public void setKitIntroduction(String kitIntroduction) {
		this.kitIntroduction = kitIntroduction;
	}

	public Inventory toInventory() {

		// KitClick matches the AQUA "职业:" prefix of this title to handle clicks in this view.
		Inventory inv = Bukkit.createInventory(null, 27, ChatColor.AQUA + "职业:" + kitName);

		// addItem fills the first free slots and merges stacks that match; anything that does not
		// fit in the 27 slots is returned and dropped here.
		for (int i = 0; i < kitItems.size(); i++) {
			inv.addItem(kitItems.get(i));
		}
		return inv;
	}
}
