/*
 * Fills a 27-slot chest inventory with random loot read from the supply-chest configuration, once,
 * when the generator is built. Each numbered entry is either a potion or a plain item given by
 * numeric ID. Each one passes its own percentage roll and lands in a random empty slot.
 * toInventory hands back that inventory.
 */
package TalmeVo.SupplyChest;

import TalmeVo.Configuration.SupplyChestConfiguration;
import TalmeVo.Core.UHCCore;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionType;

public class SupplyChestGenerator {

	private Inventory inventory = null;
	
	private UHCCore core = null;
	
	public SupplyChestGenerator(UHCCore co){
		
		this.core = co;
		
		// The inventory exists only after this call, so toInventory returns null without it.
		this.PushInventory();
		
	}
	
	public void PushInventory(){
		
		SupplyChestConfiguration config = core.getConfigManager().getSupplyChestConfig();
		
		inventory = Bukkit.createInventory(null, 27,ChatColor.GREEN+"空投补给");
		int total = config.getTotal();
		System.out.println("随机器一共生成"+Integer.toString(total)+"件物品");
		
		// Entries are read from the keys k1 to kTotal, starting at 1. Once the 25 slots that the
		// random pick reaches are all taken, the remaining entries are left out.
		int placed = 0;
		// The placed cap also keeps the empty-slot retry loops below from spinning forever once
		// their slots are all taken.
		for(int i=1; i <= total && placed < 25; i++){
			
			System.out.println("随机器正在生成第"+Integer.toString(i)+"件物品");
			
			String PathName = "k"+Integer.toString(i);
				
			// Entries whose type is neither the potion type nor the plain type are skipped without
			// using a slot.
			if(config.getFileConfig().getString(PathName+".类型").equalsIgnoreCase("药水")){
				
				@SuppressWarnings("deprecation")
				Potion pot = new Potion(getPotionType(config.getFileConfig().getString(PathName+".药水效果")));
				
				pot.setLevel(config.getFileConfig().getInt(PathName+".效果等级"));
				
				// A potion is splash only when the value equals "是", ignoring case; any other
				// value gives a drinkable potion.
				if(config.getFileConfig().getString(PathName+".喷溅").equalsIgnoreCase("是")){
					pot.setSplash(true);
				}else{
					pot.setSplash(false);
				}
				
				double Percent = config.getFileConfig().getInt(PathName+".刷出的百分率");
				
				// The percentage is scaled to the 1 to 1000 roll; for example, a rate of 30 keeps
				// the entry only when the roll is at most 300.
				if(UHCCore.getRandom(1, 1000) > (Percent * 10)){
					continue;
				}
				
				ItemStack itemstack = pot.toItemStack(config.getFileConfig().getInt(PathName+".数量"));
				
				
				// The loop retries until it finds an empty slot among slots 1 to 25.
				int rand = (int) UHCCore.getRandom(1, 26);
				
				while(inventory.getItem(rand) != null){
					rand = (int) UHCCore.getRandom(1, 26);
				}
				
				inventory.setItem(rand, itemstack);
				placed++;
				
			}else if(config.getFileConfig().getString(PathName+".类型").equals("普通")){
				
				int ItemID = config.getFileConfig().getInt(PathName+".物品ID");
				int EnchID = config.getFileConfig().getInt(PathName+".附魔ID");
				int EnchLevel = config.getFileConfig().getInt(PathName+".附魔等级");
				
				int Percent = config.getFileConfig().getInt(PathName+".刷出的百分率");
				
				int Amount = config.getFileConfig().getInt(PathName+".数量");
				
				// The cast keeps only the low byte of the configured data value.
				byte ItemData = (byte)config.getFileConfig().getInt(PathName+".物品数据值");
				
				if(UHCCore.getRandom(1, 1000) > (Percent * 10)){
					continue;
				}
				
				@SuppressWarnings("deprecation")
				short zero = 0;
				// Damage is fixed at 0, and the configured byte is passed as the item's data
				// value.
				ItemStack itemstack = new ItemStack(ItemID,Amount,zero,Byte.valueOf(ItemData));
				
				// An enchantment ID of -1 means the item gets no enchantment.
				if(EnchID!=-1){
					
					@SuppressWarnings("deprecation")
					Enchantment ench = new EnchantmentWrapper(EnchID);
					if(ench!=null){
						if(ItemID!=403){
							// addUnsafeEnchantment skips level and item checks, so any configured
							// level is applied as given.
							itemstack.addUnsafeEnchantment(ench, EnchLevel);
						}else{
							// For item ID 403, the enchantment is stored in the item's
							// EnchantmentStorageMeta instead of being applied to the item.
							EnchantmentStorageMeta enchmeta = (EnchantmentStorageMeta) itemstack.getItemMeta();
							enchmeta.addStoredEnchant(ench, EnchLevel, false);
							itemstack.setItemMeta(enchmeta);
						}
					}
				}
				
				int rand = (int) UHCCore.getRandom(1, 26);
				
				while(inventory.getItem(rand) != null){
					rand = (int) UHCCore.getRandom(1, 26);
				}
				
				inventory.setItem(rand, itemstack);
				placed++;
				
			}
			
		}
		
		System.out.println("空投物品栏已创建！");
		
	}
	
	/**
	 * Maps four configured effect names to a PotionType; any other name, including a misspelled
	 * one, falls back to WATER.
	 */
	public PotionType getPotionType(String name){
		
		if(name.equalsIgnoreCase("瞬间治疗")){
			return PotionType.INSTANT_HEAL;
		}else if(name.equalsIgnoreCase("再生")){
			return PotionType.REGEN;
		}else if(name.equalsIgnoreCase("中毒")){
			return PotionType.POISON;
		}else if(name.equalsIgnoreCase("速度")){
			return PotionType.SPEED;
		}else{
			return PotionType.WATER;
		}
		
	}
	
	public Inventory toInventory(){
		// Returns the generator's own inventory object, not a copy.
		return inventory;
	}
	
}
