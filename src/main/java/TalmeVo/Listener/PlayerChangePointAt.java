package TalmeVo.Listener;

import TalmeVo.Core.UHCCore;
import TalmeVo.Team.UHCTeam;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * In the game, a right-click with the compass from UHCPlayer.giveKit moves its target on. The
 * player's entry in his team is stepped, since only team entries know their team.
 */
public class PlayerChangePointAt implements Listener {

	@EventHandler
	public void onPlayerUseCompass(PlayerInteractEvent eve) {
		UHCCore core = UHCCore.getCore();
		if (core.isGameStarted()
				&& ((eve.getAction() == Action.RIGHT_CLICK_AIR) || (eve.getAction() == Action.RIGHT_CLICK_BLOCK))) {
			Player p = eve.getPlayer();
			ItemStack is = p.getItemInHand();
			UHCTeam team = core.getTeamStack().getTeamFromPlayer(p);
			if ((is.getType() == Material.COMPASS) && (team != null)
					&& "§a§l-定位仪-(右键切换指向)".equals(is.getItemMeta().getDisplayName())) {
				team.get(p).changePointAt();
			}
		}
	}
}
