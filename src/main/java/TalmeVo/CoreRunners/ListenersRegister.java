/*
 * Registers a new PlayerDeath listener with Bukkit on each construction; GameStart does this once
 * teleport finishes.
 */
package TalmeVo.CoreRunners;

import TalmeVo.Core.UHCCore;
import TalmeVo.Listener.PlayerDeath;

import org.bukkit.plugin.PluginManager;

public class ListenersRegister {
	public UHCCore core = null;

	public ListenersRegister(UHCCore co) {
		core = co;
		on();
	}

	public void on() {
		PluginManager pm = core.getServer().getPluginManager();
		pm.registerEvents(new PlayerDeath(core), core);
	}
}
