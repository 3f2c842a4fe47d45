/*
 * With chat separation on and the game started, it cancels normal chat and sends messages by a
 * rule: observers reach only observers, and a leading "!" reaches all players. Any other message
 * goes to the sender's team.
 */
package TalmeVo.Listener;

import TalmeVo.Core.UHCCore;
import TalmeVo.MessagesUtil.MessageUtils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChat implements Listener {

	private UHCCore core = null;

	public PlayerChat(UHCCore co) {
		core = co;
	}

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		if (core.getConfigManager().getTotallyConfig().isChatSeprate()) {
			// Before the game starts, chat goes through unchanged.
			if(!core.isGameStarted())
				return;
			event.setCancelled(true);
			String Message = event.getMessage();
			Player p = event.getPlayer();
			// A sender who is not in the player stack has the message cancelled and sent nowhere.
			if (core.getPlayerStack().find(p)) {
				if (core.Observe.find(p)) {
					MessageUtils.StackBroadcast(core.Observe, ChatColor.GRAY + "[观察者]" + p.getName() + " >> " + Message);
				} else if (Message.startsWith("!")) {
					// replaceFirst removes only the first "!", so "!hi!" is broadcast as "hi!".
					MessageUtils.StackBroadcast(core.getPlayerStack(),
							p.getName() + " >> " + Message.replaceFirst("!", ""));
				} else {
					core.getTeamStack().getTeamFromPlayer(p).teamChat(p, Message);
				}
			}
		}
	}
}
