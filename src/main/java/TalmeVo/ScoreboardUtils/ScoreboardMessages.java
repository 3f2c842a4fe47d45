/*
 * Turns line arrays into sidebars through ScoreboardUtil, either one board per player or one board
 * shared by a whole PlayerStack. The per-player variants give each player a fresh board, so rows
 * such as coordinates or team members can differ between players. stackShowAllScoreboard instead
 * pushes the same board to everyone.
 */
package TalmeVo.ScoreboardUtils;

import TalmeVo.Core.UHCCore;
import TalmeVo.Players.PlayerStack;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class ScoreboardMessages {

	/**
	 * 展示所有计分板
	 * @param stack
	 * @param lines
	 */
	public static void stackShowScoreboard(PlayerStack stack,String[] lines){
		
		for(int k=0;k<stack.size();k++){
			new ScoreboardUtil().unrankedSidebarDisplay(stack.get(k).getPlayer(),lines);
		}
		
	}
	/**
	 * 显示计分板（动态）
	 * @param stack
	 * @param lines
	 */
	public static void stackShowScoreboardWithInfo(PlayerStack stack,String[] lines){
		
		for(int k=0;k<stack.size();k++){
			// These two writes go into the caller's own array on every pass, so lines needs at
			// least two entries, and afterwards it still holds the last player's coordinates.
			lines[lines.length-2]  = ChatColor.YELLOW+"§l你的坐标：";
			lines[lines.length-1]  = ChatColor.GREEN+"X:"+Integer.toString((int)stack.get(k).getPlayer().getLocation().getX())+ChatColor.GREEN+"  "+"Z:"+Integer.toString((int)stack.get(k).getPlayer().getLocation().getZ());
			new ScoreboardUtil().unrankedSidebarDisplay(stack.get(k).getPlayer(),lines);
		}
		
	}
	
	public static void stackShowAllScoreboard(PlayerStack stack,String[] lines){
		new ScoreboardUtil().unrankedAllScoreboardDisplay(stack, lines);
	}
	
	/**
	 * 显示计分板（队伍部分）
	 * @param ins
	 * @param lines
	 */
	public static void showScoreboardWithTeamInfo(Player ins,String[] lines){
		
		// The array has room for the caller's lines and five fixed rows: the kit label, the kit
		// name, a blank row, the team label and the team name. It also has one row per member,
		// using team 0's maximum size as the capacity.
		String[] args = new String[lines.length+UHCCore.getCore().getTeamStack().getTeam(0).getMaxPlayers()+5];
		
		for(int i = 0; i < lines.length; i++){
			args[i] = lines[i];
		}
		
		args[lines.length] = ChatColor.YELLOW+"§l职业";
		args[lines.length+1] = UHCCore.getCore().getPlayerStack().get(ins).getKit().getKitName();
		
		// Slot lines.length+2 is left null, and ScoreboardUtil turns it into a blank spacer row
		// between the kit and team blocks.
		args[lines.length+3] = ChatColor.YELLOW+"§l队伍";
		
		if(UHCCore.getCore().getTeamStack().getTeamFromPlayer(ins)!=null){
			args[lines.length+4] = ChatColor.GREEN+"§l"+UHCCore.getCore().getTeamStack().getTeamFromPlayer(ins).getTeamName()+":";
			
			for(int i = 0; i < UHCCore.getCore().getTeamStack().getTeamFromPlayer(ins).size(); i++){
				args[lines.length+5+i]  = ChatColor.WHITE + UHCCore.getCore().getTeamStack().getTeamFromPlayer(ins).get(i).getInstance().getName();
			}
		}else{
			args[lines.length+4] = ChatColor.WHITE + "无";
		}
		
		new ScoreboardUtil().unrankedSidebarDisplay(ins, args);
		
	}
	
	public static void AllshowScoreboardWithTeamInfo(PlayerStack ins,String[] lines){
		for(int i = 0; i < ins.size(); i++){
			showScoreboardWithTeamInfo(ins.get(i).getInstance(),lines);
		}
	}
	
}
