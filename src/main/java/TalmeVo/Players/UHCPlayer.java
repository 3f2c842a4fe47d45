/*
 * Wraps one Bukkit Player with per-game data: kills, the last player who damaged them, team, alive
 * or dead state, chosen kit, and the team slot their compass points at. PlayerStack creates these
 * and matches them by player name.
 */
package TalmeVo.Players;

import TalmeVo.ActionBar.ActionBar;
import TalmeVo.Core.UHCCore;
import TalmeVo.Kits.UHCKit;
import TalmeVo.Team.UHCTeam;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class UHCPlayer{
	private Player player = null;
	private int kills = 0;
	public Player LastDamager = null;
	private UHCTeam team = null;
	private PlayerState state = PlayerState.Alive;
	private UHCKit kit = null;
	private int pointAt = 0;
	private int TeamNum = 0;
	
	public UHCPlayer(Player p){
		player = p;
		setPointAt(0);
	}
	
	public UHCPlayer(Player p,UHCTeam uhcTeam){
		player = p;
		team = uhcTeam;
		setPointAt(0);
	}
	
	public Player getInstance(){
		return player;
	}
	
	public Player getPlayer(){
		return player;
	}
	
	public int getKills(){
		return kills;
	}
	// Clears the last damager after 20 seconds
	public void clearLastDamagerLater(){
		new BukkitRunnable(){
			int time = 20;
			public void run() {
				// Runs every 20 ticks from now, starting with time at 20, so time reaches 0 on the
				// 21st run, 400 ticks later. It clears whoever is the damager at that moment, even
				// if the damager was set again meanwhile.
				if(time == 0){
					LastDamager = null;
					cancel();
				}
				time--;
			}			
		}.runTaskTimer(UHCCore.getCore(), 0, 20);
	}
	
	public void onPlayerKilling(){
		kills++;
	}
	
	public void setLastDamager(Player p){
		LastDamager = p;
	}
	
	public Player getLastDamager(){
		return LastDamager;
	}

	public UHCTeam getTeam() {
		return team;
	}

	public void setTeam(UHCTeam team) {
		this.team = team;
	}
	
	public void leaveTeam(){
		team = null;
	}
	
	public PlayerState getState() {
		return state;
	}

	public void setState(PlayerState state) {
		this.state = state;
	}
	
	public UHCKit getKit(){
		if(kit == null){
			// With no kit chosen, each call returns a new placeholder kit named 无, and kit stays
			// null.
			return new UHCKit().setKitName("无");
		}else
			return kit;
	}
	
	public void setKit(UHCKit kit){
		this.kit = kit;
	}
	
	public void giveKit(){
		if(kit != null){
		for(int i=0; i<kit.getItems().size(); i++){
			// Each item is cloned so the player's copy is separate from the kit's stored stack.
			getInstance().getInventory().addItem(kit.getItems().get(i).clone());
		}
		}
		ItemStack compass = new ItemStack(Material.COMPASS);
		ItemMeta meta = compass.getItemMeta();
		meta.setDisplayName("§a§l-定位仪-(右键切换指向)");
		List<String> lores = new ArrayList<String>();
		lores.add("§e§l(右键切换定位队伍玩家)");
		meta.setLore(lores);
		compass.setItemMeta(meta);
		this.getInstance().getInventory().addItem(compass);
	}
	
	public void sendActionBar(String str){
		ActionBar.send(this.getInstance(), str);
	}
	
	public UHCPlayer changePointAt(){
		UHCTeam team = this.getTeam();
		// Steps through team indices and wraps: with 3 members, pointAt goes 0, 1, 2, 3, then back
		// to 0. A team must be set.
		if(pointAt>team.size()-1) pointAt=0;
		else pointAt++;
		return this;
	}

	public int getTeamNum() {
		return TeamNum;
	}

	public UHCPlayer setTeamNum(int teamNum) {
		TeamNum = teamNum;
		// pointAt becomes the zero-based own slot, so team number 3 gives 2.
		setPointAt(TeamNum-1);
		return this;
	}

	public int getPointAt() {
		return pointAt;
	}

	public void setPointAt(int pointAt) {
		this.pointAt = pointAt;
	}
	
	/**
	 * An overload, not an override of Object.equals, so List.contains does not use it.
	 */
	public boolean equals(UHCPlayer other)
	{
		if(getInstance().getName().equals(other.getInstance().getName()))
			return true;
		else
			return false;
	}
}
