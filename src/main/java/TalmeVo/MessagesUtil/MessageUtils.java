/*
 * Static helpers that send chat text, sounds and titles to every player held in a PlayerStack,
 * plus the help text and the intro read from the messages configuration.
 */
package TalmeVo.MessagesUtil;

import TalmeVo.Core.UHCCore;
import TalmeVo.Players.PlayerStack;

import com.connorlinfoot.titleapi.TitleAPI;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class MessageUtils {
	
	public static String HelpMessage()
	{
		String HelpText = "" + ChatColor.AQUA + "----------TalmeVo 1.7.0---------\n"
				+ ChatColor.YELLOW + "/uhc help 显示插件帮助\n"
				+ "/uhc jiaru 加入游戏\n"
				+ "/uhc likai 离开游戏\n"
				+ "/uhc tp <玩家> 在观察者模式下，传送至某个玩家\n"
				+ "----------OP权限-------------------\n"
				+ "/uhc reload 重启插件\n"
				+ "/uhc reloadConfig或/uhc rc 重载配置文件\n"
				+ "/uhc reloadkit 重载职业装备配置文件\n"
				+ "/uhc defaultkit 加载游戏默认职业配置文件";
		return HelpText;
	}
	
	public static void StackBroadcast(PlayerStack ps,String Message)
	{
		for(int i = 0;i < ps.size(); i++){
			ps.get(i).getPlayer().sendMessage(Message);
		}
	}
	
	public static void StackPlaySound(PlayerStack ps,Sound so){
		for(int i = 0;i < ps.size(); i++){
			// Volume and pitch are both 2.0, and the sound plays at each player's own location.
			ps.get(i).getPlayer().playSound(ps.get(i).getPlayer().getLocation(), so, 2.0f, 2.0f);
		}
	}
	
	public static String intro = null;
	
	public static void teleportMessages(PlayerStack ps)
	{
		StackBroadcast(ps,"正在进行随机传送，请勿移动，避免掉线！");
	}
	
	public static void StackShowTitle(PlayerStack ps,String Title1,String Title2){
		for(int i = 0;i < ps.size(); i++){
			// Fade-in and fade-out are 0 and the title stays 120 ticks, six seconds at 20 ticks
			// per second.
			TitleAPI.sendTitle(ps.get(i).getPlayer(), 0, 120, 0, Title1, Title2);
		}
	}
	
	public static void ShowIntro(Player p){
		// Expects this key to hold a list; each entry is sent as one chat line through toString.
		List<?> list = UHCCore.getCore().getMessagesConfiguration().getList("游戏介绍");
		for(int i=0;i<list.size();i++){
			p.sendMessage(list.get(i).toString());
		}
	}
}
