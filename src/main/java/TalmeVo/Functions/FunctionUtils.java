/*
 * Static game helpers: finding players in a list by name, locating the ground, placing a wooden
 * platform, healing on kill streaks, setting levels across a PlayerStack, and building enchanted,
 * named menu items. The one instance method reads kills, deaths and max streak from the core's
 * database and draws them as the lobby sidebar.
 */
package TalmeVo.Functions;

import TalmeVo.Core.UHCCore;
import TalmeVo.Players.PlayerStack;
import TalmeVo.ScoreboardUtils.ScoreboardUtil;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FunctionUtils {
	/**
	 *寻找List中对应玩家名称的玩家 
	 */
	public static Player findPlayer(List<Player> pl , String name){
		// Matching ignores case and returns the first hit; null means no player in the list has
		// that name.
		for(int i=0;i<pl.size();i++)
			if(pl.get(i).getName().equalsIgnoreCase(name))return pl.get(i);
		return null;
	}
	
	/**
	 * 寻找最高的地面并且返回Location对象
	 */
	public static Location findSurface(Location loc){
		// p1 stays one block above p2 as both step down from y=256; the loop stops at the first
		// pair with air on top of a non-air block, so p1 is the air block just above the highest
		// solid block in that column.
		Location p1 = loc.clone();
		Location p2 = loc.clone();
		p1.setY(256);
		p2.setY(255);
		while(!( (p1.getWorld().getBlockAt(p1).getType() == Material.AIR) && (p2.getWorld().getBlockAt(p2).getType() != Material.AIR)  )){
			p1.setY(p1.getY() - 1);
			p2.setY(p2.getY() - 1);
		}
		return p1;
	}
	
	/**
	 * 建造一个木平台
	 */
	public static void buildPlatform(Location L){
		Location l1 = L.clone();
		// Casts truncate toward zero: X=10.7 gives x1=10 and x2=(int)13.7=13, so a 4 by 4 square
		// covering columns 10 to 13 is laid at the location's Y.
		int x1 = (int)l1.getX();
		int x2 = (int)((l1.getX()+3));
		int z1 = (int)l1.getZ();
		int z2 = (int)(l1.getZ()+3);
		for(int i = x1;i<=x2;i++){
			for(int j=z1;j<=z2;j++){
				l1.setX(i);
				l1.setZ(j);
				l1.getWorld().getBlockAt(l1).setType(Material.WOOD);
			}
		}
	}		
	
	/**
	 * 判断玩家是否在List中
	 */
	public static boolean isPlayerIn(List<Player> pl , String name){
		if(FunctionUtils.findPlayer(pl, name) != null){
			return true;
		}
		else
			return false;
	}
	
	/**
	 * 连杀治疗
	 */
	public static void onPlayerKillHealing(int kill , Player killer, String prefix){
		// The heal grows with the streak: 2 kills give 2*2+3 = 7.0 health points.
		double health = (kill*2)+3;
		// Clamped so health never goes above the maximum; the message below still reports the full
		// amount, even when less was actually restored.
		if(killer.getHealth()+health>=killer.getMaxHealth()){
			killer.setHealth(killer.getMaxHealth());
		}
		else{
			killer.setHealth(killer.getHealth()+health);
		}	
		killer.sendMessage(prefix + ChatColor.YELLOW + "连续杀死 " + ChatColor.GREEN + Integer.toString(kill) + ChatColor.YELLOW + " 人，获得生命回复 " + ChatColor.GREEN+ Double.toString(health) + ChatColor.YELLOW + " 点");
	}
	
	/**
	 * 设置玩家经验等级
	 */
	@SuppressWarnings("deprecation")
	public static void stackSetLevel(PlayerStack stack , int Level){
		for(int i=0; i< stack.size();i++){
			// Every entry in the stack gets the same level.
			stack.get(i).getPlayer().setLevel(Level);
		}
	}
	
	/**
	 * 获取离开游戏物品
	 */
	public static ItemStack getLeaveItem(){
		@SuppressWarnings("deprecation")
		ItemStack is = new ItemStack(Material.IRON_DOOR , 1);
		@SuppressWarnings("deprecation")
		Enchantment ec = new EnchantmentWrapper(16);
		// addUnsafeEnchantment skips the applicability check, so any item can carry this
		// enchantment; a new stack is built on each call.
		is.addUnsafeEnchantment(ec, 1);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName("离开游戏");
		is.setItemMeta(im);
		return is;
	}
	
	/**
	 * 获取游戏介绍物品
	 */
	public static ItemStack getIntroItem(){
		@SuppressWarnings("deprecation")
		ItemStack is = new ItemStack(Material.BOOK , 1);
		@SuppressWarnings("deprecation")
		Enchantment ec = new EnchantmentWrapper(0);
		is.addUnsafeEnchantment(ec, 1);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName("游戏介绍");
		is.setItemMeta(im);
		return is;
	}	
	
	/**
	 * 获取强制开始物品
	 */
	public static ItemStack getForceStartItem(){
		@SuppressWarnings("deprecation")
		ItemStack is = new ItemStack(Material.DIAMOND , 1);
		@SuppressWarnings("deprecation")
		Enchantment ec = new EnchantmentWrapper(0);
		is.addUnsafeEnchantment(ec, 1);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName("强制开始倒计时");
		is.setItemMeta(im);
		return is;
	}			
	
	/**
	 * 获取数据统计物品
	 */
	public static ItemStack getInfoItem(){
		// This apple differs from the one from getReturnItem only by display name, so the name is
		// what tells the two apart.
		@SuppressWarnings("deprecation")
		ItemStack is = new ItemStack(Material.APPLE , 1);
		@SuppressWarnings("deprecation")
		Enchantment ec = new EnchantmentWrapper(0);
		is.addUnsafeEnchantment(ec, 1);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName("你的数据统计");
		is.setItemMeta(im);
		return is;
	}	
	
	/**
	 * 获取选择队伍物品
	 */
	public static ItemStack getTeamItem(){
		@SuppressWarnings("deprecation")
		ItemStack is = new ItemStack(Material.DIAMOND_AXE, 1);
		@SuppressWarnings("deprecation")
		Enchantment ec = new EnchantmentWrapper(0);
		is.addUnsafeEnchantment(ec, 1);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName("选择队伍");
		is.setItemMeta(im);
		return is;
	}
	
	/**
	 * 获取返回上一页物品
	 */
	public static ItemStack getReturnItem(){
		@SuppressWarnings("deprecation")
		ItemStack is = new ItemStack(Material.APPLE , 1);
		@SuppressWarnings("deprecation")
		Enchantment ec = new EnchantmentWrapper(0);
		is.addUnsafeEnchantment(ec, 1);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName("返回上一页");
		is.setItemMeta(im);
		return is;
	}	
	
	/**
	 * 获取选择职业套装物品
	 */
	public static ItemStack getKitItem(){
		@SuppressWarnings("deprecation")
		ItemStack is = new ItemStack(Material.DIAMOND_PICKAXE, 1);
		@SuppressWarnings("deprecation")
		Enchantment ec = new EnchantmentWrapper(0);
		is.addUnsafeEnchantment(ec, 1);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName("选择职业套装");
		is.setItemMeta(im);
		return is;
	}	
	
	/**
	 * 返回玩家大厅的记分板
	 */
	public void sendLobbyScoreboard(Player p , String prefix){
		UHCCore core = UHCCore.getCore();
		// Eleven slots are allocated, but only the odd indices get text; the even indices stay
		// null.
		String[] elements = new String[11];
		// A null dbcore means statistics are turned off, so only the notice at index 5 is filled
		// in.
		if(core.dbcore != null){
			int kills = core.dbcore.getDatabaseManager().getKills(p.getName());
			int deaths = core.dbcore.getDatabaseManager().getDeaths(p.getName());
			//避免除以零，显示的死亡数保持不变
			int divisor = deaths;
			if(divisor==0){
				divisor = 1;
			}
			// Unlike getKD, this value is not rounded: 5 kills and 2 deaths show 2.5. With no
			// stats file both counts are -1, so the divisor is -1 and 1.0 is shown.
			double kd = (double)kills/divisor;
			int maxkills = core.dbcore.getDatabaseManager().getMaxKills(p.getName());
			elements[1] = ChatColor.YELLOW + "数据统计";
			elements[3] = ChatColor.YELLOW + "击杀:§a"+Integer.toString(kills);
			elements[5] = ChatColor.YELLOW + "死亡:§a"+Integer.toString(deaths);
			elements[7] = ChatColor.YELLOW + "K/D:§a"+Double.toString(kd);
			elements[9] = ChatColor.YELLOW + "最大连杀:§a"+Integer.toString(maxkills);
		}
		else{
			elements[5] = ChatColor.YELLOW + "服务器没有开放数据统计功能！";
		}
		// The sidebar title comes from core.LobbyPrefix.
		new ScoreboardUtil().unrankedSidebarDisplay(p, core.LobbyPrefix, elements);
	}
}
