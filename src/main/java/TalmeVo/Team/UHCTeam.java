/*
 * Models one team as a player stack with a size limit, a number and two scoreboards. One is a team
 * registered on a shared scoreboard for name tags, prefixes and friendly fire; the other is a
 * private sidebar shown to members. Joins and leaves update the member list and refresh each
 * member's lobby sidebar. setTeamFire and getTeamFire work on the team stored by
 * registerScoreboardTeam, so they need a prior registration, and unregisterScoreboardTeam returns
 * the team to the unregistered state.
 */
package TalmeVo.Team;

import TalmeVo.Core.UHCCore;
import TalmeVo.Players.PlayerStack;
import TalmeVo.Players.UHCPlayer;
import TalmeVo.ScoreboardUtils.ScoreboardMessages;
import TalmeVo.ScoreboardUtils.ScoreboardUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class UHCTeam extends PlayerStack{

	private String teamName = null;
	private int maxPlayers = 3;
	/**
	 * Set only by registerScoreboardTeam and cleared on unregister, so it is null whenever
	 * isRegistered is false.
	 */
	private Team scoreboardTeam = null;
	private int teamNum = 0;
	private boolean isRegistered = false;
	/**
	 * This team's private sidebar scoreboard: created empty in the constructor and replaced by
	 * teamScoreboardMessage.
	 */
	private Scoreboard scoreboard = null;

	public UHCTeam(String teamName){
		this.setTeamName(teamName);
		this.setTeamScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
	}

	/**
	 * A full team ignores the join without any notice, yet the sidebar is still refreshed; callers
	 * that need to know whether the player was added must check isFull first.
	 */
	public UHCTeam onJoin(Player p){
		if(!this.isFull()){
			this.push_in(p,this);
		}
		this.updateScoreboard();
		return this;
	}

	public UHCTeam onLeave(Player p){
		// The player is removed from the scoreboard team only when registered, because
		// scoreboardTeam is null otherwise.
		this.remove(p);
		this.updateScoreboard();
		if(isRegistered){
			scoreboardTeam.removePlayer(p);
		}
		return this;
	}

	/**
	 * Full at maxPlayers or more: with the default of 3 a fourth join is refused, and a limit of 0
	 * keeps the team always full.
	 */
	public boolean isFull(){
		if(this.size()>= this.maxPlayers){
			return true;
		}else{
			return false;
		}
	}

	public String getTeamName() {
		return teamName;
	}

	public UHCTeam setTeamName(String teamName) {
		this.teamName = teamName;
		return this;
	}

	/**
	 * Teams are equal by name. This takes a UHCTeam, so it overloads rather than overrides
	 * Object.equals and is chosen only when the argument's static type is UHCTeam.
	 */
	public boolean equals(UHCTeam other){
		return this.getTeamName().equals(other.getTeamName());
	}

	public int getMaxPlayers() {
		return maxPlayers;
	}

	public UHCTeam setMaxPlayers(int maxPlayers) {
		this.maxPlayers = maxPlayers;
		return this;
	}
	
	
	
	public Team getScoreboardTeam() {
		return scoreboardTeam;
	}

	public void setScoreboardTeam(Team scoreboardTeam) {
		this.scoreboardTeam = scoreboardTeam;
	}

	public UHCTeam setTeamFire(boolean b){
		this.getScoreboardTeam().setAllowFriendlyFire(b);
		return this;
	}
	public boolean getTeamFire(){
		return this.getScoreboardTeam().allowFriendlyFire();
	}
	/**
	 * Registers a team under this name on the given scoreboard, hides name tags from teammates and
	 * adds the current members. Bukkit rejects a second team of the same name on one scoreboard,
	 * so unregister before registering again.
	 */
	public UHCTeam registerScoreboardTeam(Scoreboard scb){
		isRegistered = true;
		this.setScoreboardTeam(scb.registerNewTeam(this.getTeamName()));
		this.getScoreboardTeam().setNameTagVisibility(NameTagVisibility.HIDE_FOR_OWN_TEAM);
		this.getScoreboardTeam().setPrefix(ChatColor.GREEN+"[队友]");
		for(int i = 0 ;i<this.size();i++){
			this.getScoreboardTeam().addPlayer(this.get(i).getInstance());
		}
		return this;
	}
	/**
	 * Same as above, but name tags are hidden from other teams, a different prefix is used and
	 * friendly fire is set from teamfire.
	 */
	public UHCTeam registerScoreboardTeam(Scoreboard scb,boolean teamfire){
		isRegistered = true;
		this.setScoreboardTeam(scb.registerNewTeam(this.getTeamName()));
		this.getScoreboardTeam().setNameTagVisibility(NameTagVisibility.HIDE_FOR_OTHER_TEAMS);
		this.getScoreboardTeam().setPrefix(ChatColor.DARK_PURPLE+"§l队伍 "+ChatColor.GREEN);
		for(int i = 0 ;i<this.size();i++){
			this.getScoreboardTeam().addPlayer(this.get(i).getInstance());
		}
		this.getScoreboardTeam().setAllowFriendlyFire(teamfire);
		return this;
	}
	/**
	 * Does nothing unless registered; afterwards the flag and the stored team are cleared, so
	 * registering again is allowed.
	 */
	public UHCTeam unregisterScoreboardTeam(Scoreboard scb){
		if(isRegistered){
			this.getScoreboardTeam().unregister();
			this.setScoreboardTeam(null);
			isRegistered = false;
			return this;
		}else{
			return this;
		}
	}
	/**
	 * Every member receives the line, including the sender if they are a member.
	 */
	public UHCTeam teamChat(Player sender,String message){
		for(int i = 0 ;i<this.size();i++){
			this.get(i).getInstance().sendMessage(ChatColor.GREEN+"[队伍]"+ChatColor.WHITE+sender.getName()+" >> "+message);
		}
		return this;
	}

	public int getTeamNum() {
		return teamNum;
	}

	public void setTeamNum(int teamNum) {
		this.teamNum = teamNum;
	}
	
	@Override
	public UHCPlayer get(int i){
		return super.get(i);
	}
	
	public ItemStack toItemStack(){
		ItemStack is = new ItemStack(Material.TNT);
		// The stack amount mirrors the member count, so an empty team yields an amount of 0.
		is.setAmount(this.size());
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(this.getTeamName());
		List<String> lores = new ArrayList<String>();
		// The first lore line is members over capacity, e.g. 2/3, followed by one line per member
		// name.
		lores.add(ChatColor.GREEN+Integer.toString(this.size())+"/"+Integer.toString(this.getMaxPlayers()));
		for(int i = 0;i<this.size();i++){
			lores.add(ChatColor.WHITE + this.get(i).getInstance().getName());
		}
		im.setLore(lores);
		is.setItemMeta(im);
		return is;
	}

	public void broadcast(String message){
		for(int i = 0 ;i<this.size();i++){
			this.get(i).getInstance().sendMessage(message);
		}
	}
	
	public boolean isEmpty(){
		if(this.size()==0){
			return true;
		}else{
			return false;
		}
	}
	
	public void updateScoreboard(){
		for(int i = 0 ;i<this.size();i++){
			Player p = this.get(i).getInstance();
			UHCCore core = UHCCore.getCore();
			// Each member gets the lobby sidebar, showing the overall player count against the
			// configured maximum; the NULL entries are passed on as they are.
			ScoreboardMessages.showScoreboardWithTeamInfo(p, new String[]{
				core.LobbyPrefix,
				"NULL",
				"NULL",
				ChatColor.YELLOW + "§l人数",
				ChatColor.WHITE + Integer.toString(core.getPlayerStack().size())+" / "+Integer.toString(core.getConfigManager().getTotallyConfig().getMaxPlayers()) ,
				" "
			});
		}
	}

	public void updateTeamScoreboard(){
		
	}

	public void teamScoreboardMessage(String[] lines){
		// Room for the given lines, a header, one line per member and three extra slots that stay
		// null.
		String[] el = new String[lines.length+this.size()+4];
		// The header goes right after the caller's lines, and the members follow from index
		// lines.length+1.
		el[lines.length] = ChatColor.YELLOW+ "§l你的队伍";
		for(int i = 0 ;i<lines.length;i++){
			el[i] = lines[i];
		}
		for(int k=0 ;k<this.size();k++){
			// Health is shown as a truncated percentage, e.g. 15 of 20 health gives 75%.
			el[lines.length+k+1] = ChatColor.GREEN+"§l"+(k+1)+" "+ChatColor.WHITE+this.get(k).getInstance().getName()+
					ChatColor.GREEN+"§l生命:"+"§l"+ Integer.toString((int) (100*( this.get(k).getInstance().getHealth()/this.get(k).getInstance().getMaxHealth())) ) +"%";
		}
		
		Scoreboard scb = this.getTeamScoreboard();
		// The sidebar is drawn onto the team scoreboard, given to every member and stored, so the
		// next call draws on the same board.
		Scoreboard b = new ScoreboardUtil().unrankedSidebarDisplay(scb, el);
		
		for(int i = 0 ;i<this.size();i++){
			this.get(i).getInstance().setScoreboard(b);
		}
		
		this.setTeamScoreboard(b);
	}
	public Scoreboard getTeamScoreboard() {
		return scoreboard;
	}
	public void setTeamScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}
}
