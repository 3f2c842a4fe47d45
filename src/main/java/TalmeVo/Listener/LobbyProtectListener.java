/*
 * Teleports a player who takes damage below Y 0 to their world's spawn. In the lobby world it also
 * cancels damage, hunger changes and block breaking by non-operators. Each handler looks up the
 * lobby world name from the config on every event.
 */
package TalmeVo.Listener;

import TalmeVo.Core.UHCCore;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;

//用于实现在大厅不饿、不受任何伤害、不能破坏方块
public class LobbyProtectListener implements Listener {
	private UHCCore core = null;

	public LobbyProtectListener(UHCCore co) {
		core = co;
	}

	@EventHandler
	public void onPlayerDamage(EntityDamageEvent event) {
		//fall into void protect
		if (event.getEntity() instanceof Player){
			Player p = (Player)event.getEntity();
			// The void check runs in every world and before the lobby check; the damage itself is
			// not cancelled, only the player is moved.
			if(p.getLocation().getY() < 0D){
				event.getEntity().teleport(event.getEntity().getWorld().getSpawnLocation());
				
				return;
			}
		
			if (p.getWorld().getName().equals(core.getConfigManager().getTotallyConfig().getLobbyWorldName()))
				event.setCancelled(true);
		}
	}

	@EventHandler
	public void onFoodLevelChange(FoodLevelChangeEvent event) {

		if (!event.getEntity().getWorld().getName().equals(core.getConfigManager().getTotallyConfig().getLobbyWorldName()))
			return;
		event.setCancelled(true);
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		
		World lobby = UHCCore.getWorld(core.getConfigManager().getTotallyConfig().getLobbyWorldName());
		if (event.getBlock().getWorld().getName().equals(lobby.getName())) {
			if (event.getPlayer().isOp()) {
				// Outside the lobby, and for operators in it, the break is set as not cancelled,
				// which also allows breaks that an earlier listener had cancelled.
				event.setCancelled(false);
			} else {
				event.setCancelled(true);
			}
		} else {
			event.setCancelled(false);
		}
	}
}
