/*
 * During a game, breaking a leaf block (type 18 or 161) can put one apple straight into the
 * breaker's inventory.
 */
package TalmeVo.Listener;

import TalmeVo.Core.UHCCore;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

//用于实现树叶掉落苹果的功能
public class LeafBreak implements Listener {
	private UHCCore core = null;
	private int AppleGenerate = 0;

	public LeafBreak(UHCCore co) {
		core = co;
		// The chance is read once here, so a later config change needs a new listener instance.
		AppleGenerate = core.getRandomEventsConfiguration().getInt("剪树叶掉落苹果的几率");
	}

	@EventHandler
	public void onLeafCut(BlockBreakEvent event) {
		if (core.isGameStarted()
				&& (event.getBlock().getTypeId() == 18 || event.getBlock().getTypeId() == 161)) {
			// With a setting of 10, rolls below 10 give an apple.
			if (UHCCore.getRandom(1, 100) < AppleGenerate)
				event.getPlayer().getInventory().addItem(new ItemStack(Material.APPLE, 1));

		}
	}
}
