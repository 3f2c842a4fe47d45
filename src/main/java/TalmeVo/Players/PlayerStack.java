/*
 * Holds the game's UHCPlayer wrappers in insertion order, keyed by player name. push_in skips a
 * name that is already present, and find, get and remove all match by name. Other code walks the
 * stack by index through size and get(int).
 */
package TalmeVo.Players;

import TalmeVo.Core.UHCCore;
import TalmeVo.Team.UHCTeam;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class PlayerStack {
	
	private List<UHCPlayer> unitlist = null;	
	public PlayerStack(UHCCore co){
		unitlist = new LinkedList<UHCPlayer>();
	}
	public PlayerStack(){
		unitlist = new LinkedList<UHCPlayer>();
	}
	
	public void push_in(Player p){
		if(!this.find(p)){
			unitlist.add(new UHCPlayer(p));
		}
	}
	
	public void push_in(Player p,UHCTeam uhcTeam){
		if(!this.find(p)){
			// size() is read before the add, so the first player pushed gets team number 1 and the
			// third gets 3.
			unitlist.add(new UHCPlayer(p,uhcTeam).setTeamNum(size()+1));
		}
	}
	
	public boolean find(Player p){
		for(int i = 0;i < unitlist.size();i++){
			if(unitlist.get(i).getPlayer().getName().equals( p.getName())){
				return true;
			}
		}
		return false;
	}
	
	public int size()
	{
		return unitlist.size();
	}
	
	public UHCPlayer get(Player p)
	{
		for(int i = 0;i < unitlist.size();i++){
			if(unitlist.get(i).getPlayer().getName().equals( p.getName())){
				return unitlist.get(i);
			}
		}
		return null;
	}
	
	public UHCPlayer get(int i)
	{
		return unitlist.get(i);
	}
	
	public void remove(Player p){
		for(int i = 0;i < unitlist.size();i++){
			if(unitlist.get(i).getPlayer().getName().equals( p.getName())){
				// push_in keeps names unique, so at most one entry matches.
				unitlist.remove(i);
			}
		}
	}
	
	public void remove(String name){
		for(int i = 0;i < unitlist.size();i++){
			if(unitlist.get(i).getPlayer().getName().equals( name)){
				unitlist.remove(i);
			}
		}
	}
	
	/**
	 * Returns a new list in stack order; changing it does not change the stack.
	 */
	public List<Player> toPlayerList(){
		List<Player> pl = new ArrayList<Player>();
		for(int i=0; i<unitlist.size(); i++){
			pl.add(unitlist.get(i).getPlayer());
		}
		return pl;
	}
	
	public void stackClearInventory(){
		for(int i=0; i<this.size(); i++){
			Player p = this.get(i).getPlayer();
			PlayerInventory pi = p.getInventory();
			pi.clear();
			pi.setBoots(null);
			pi.setChestplate(null);
			pi.setHelmet(null);
			pi.setLeggings(null);
		}
	}
}
