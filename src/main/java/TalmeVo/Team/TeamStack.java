/*
 * Keeps the game's ordered list of teams and answers the queries built on it: which team holds a
 * player, whether two players share a team, how many teams still have members and which one won.
 * loadTeamStack fills the list from the configured team count and team size, and toInventory
 * renders the list as a team-picking menu. Teams are looked up by position, so list order is also
 * slot order in the menu.
 */
package TalmeVo.Team;

import TalmeVo.Core.UHCCore;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TeamStack {
	private  List<UHCTeam> tlist = null;
	private UHCCore core = null;
	
	public  TeamStack(UHCCore core){
		this.core = core;
		this.tlist = new LinkedList<UHCTeam>();
	}
	
	
	/**
	 * The name comes from the size before adding, so teams are named Team0, Team1 and so on in
	 * insertion order.
	 */
	public UHCTeam createNewTeam(){
		UHCTeam team = new UHCTeam(toTeamName(this.size()));
		this.tlist.add(team);
		return team;
	}
	
	
	
	public UHCTeam getTeam(int i){
		return this.tlist.get(i);
	}
	
	/**
	 * Linear scan that returns the first team containing the player, or null when the player has
	 * no team.
	 */
	public UHCTeam getTeamFromPlayer(Player p){
		for(int i = 0 ;i<this.size();i++){
			if(tlist.get(i).find(p)){
				return tlist.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Appends one team per configured slot; the team number is the loop index while the name comes
	 * from the current size, so the two match only when the stack starts empty.
	 */
	public TeamStack loadTeamStack(){
		for(int i = 0 ;i<this.core.getConfigManager().getTotallyConfig().getMaxTeamsPerGame();i++){
			UHCTeam t = this.createNewTeam();
			t.setMaxPlayers(core.getConfigManager().getTotallyConfig().getMaxPlayersPerTeam());
			t.setTeamNum(i);
			
		}
		return this;
	}
	
	public int size(){
		return this.tlist.size();
	}
	
	
	public static String toTeamName(int i){
		return "Team"+Integer.toString(i);
	}

	public Inventory toInventory(){
		// 63 slots make seven rows. Teams fill slots from 0 and slot 62 holds the leave-team item,
		// so a 63rd team would be overwritten by it.
		Inventory iv = Bukkit.createInventory(null, 63,"选择队伍");
		for(int i = 0 ;i<size();i++){
			iv.setItem(i, getTeam(i).toItemStack());
		}
		ItemStack is = new ItemStack(Material.GOLDEN_APPLE,1);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName("退出当前队伍");
		List<String> lores = new ArrayList<String>();
		lores.add(ChatColor.YELLOW+ "退出当前队伍");
		im.setLore(lores);
		is.setItemMeta(im);
		iv.setItem(62, is);
		return iv;
	}
	
	
	/**
	 * True only when exactly one team has members; if every team is empty it stays false.
	 */
	public boolean isToGameEnd(){
		if(getAliveTeams()==1){
			return true;
		}else{
			return false;
		}
	}
	
	public int getAliveTeams(){
		int c = 0;
		for(int i = 0 ;i<size();i++){
			if(!getTeam(i).isEmpty()){
				c++;
			}
		}
		return c;
	}
	
	/**
	 * Returns the first non-empty team, so the result is the winner only once isToGameEnd holds;
	 * null when all teams are empty.
	 */
	public UHCTeam getWinTeam(){
		for(int i = 0 ;i<size();i++){
			if(!getTeam(i).isEmpty()){
				return getTeam(i);
			}
		}
		return null;
	}
	
	public void randomJoin(Player p){
		// with every team full there is none to pick, and the player stays without a team
		int free = 0;
		for(int i = 0 ;i<size();i++){
			if(!getTeam(i).isFull()){
				free++;
			}
		}
		if(free==0){
			return;
		}
		// keep picking a random team until one with free space is found
		int x =  (int)UHCCore.getRandom(0,this.size());
		while(this.getTeam(x).isFull()){
			x =  (int)UHCCore.getRandom(0,this.size());
		}
		this.getTeam(x).onJoin(p);
	}

	/**
	 * True when any single team contains both players; passing the same player twice gives true if
	 * that player is in a team.
	 */
	public boolean isTeamMate(Player p1,Player p2){
		for(int i = 0 ;i<this.size();i++){
			if(this.tlist.get(i).find(p1) && this.tlist.get(i).find(p2)){
				return true;
			}
		}
		return false;
	}
	
}
