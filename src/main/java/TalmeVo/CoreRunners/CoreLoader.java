/*
 * Copies plugin settings into UHCCore once, 20 ticks after construction. These are the chat and
 * auto-join flags, border mode, scoreboard titles and prefix. It then optionally opens the
 * statistics database and, last, loads the team stack.
 */
package TalmeVo.CoreRunners;

import TalmeVo.Configuration.ConfigurationManager;
import TalmeVo.Core.UHCCore;
import TalmeVo.Database.DatabaseCore;

import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class CoreLoader {

	private UHCCore core = null;

	public CoreLoader(UHCCore co) {
		core = co;
		loadPluginLib();
	}

	public void loadPluginLib() {
		final BukkitRunnable runner = new BukkitRunnable() {
			@Override
			public void run() {
				ConfigurationManager cm = core.getConfigManager();
				if (cm.getTotallyConfig().isChatSeprate()) {
						core.ChatSeprate = true;
				} else
						core.ChatSeprate = false;
				if (cm.getTotallyConfig().isAutoJoin()) {
						core.AutoJoin = true;
				} else
						core.AutoJoin = false;
				core.setBorderMode(cm.getWorldBorderConfig().getBorderMode());
				core.LobbyPrefix = ChatColor.AQUA
						+ core.getMessagesConfiguration().getString(
								"大厅记分板标题");
				core.LobbySuffix = ChatColor.AQUA
						+ core.getMessagesConfiguration().getString(
								"记分板底部标题");
				core.prefix = cm.getMessagesConfig().getPrefix();
				System.out.println("配置文件加载完成");
				// The statistics switch is compared ignoring case. Only on a match is the database
				// folder prepared and DatabaseCore created and enabled, and hasDatabase set, which
				// GameEndTimer checks before writing.
				if (core.getTotallyConfiguration().getString("玩家数据统计")
						.equalsIgnoreCase("开启")) {
					System.out.println("数据统计已开启，玩家数据将自动记录！");
					core.hasDatabase = true;
					core.loadDatabaseFolder();
					core.dbcore = new DatabaseCore();
					core.dbcore.onEnable();
				} else {
					core.hasDatabase = false;
					System.out.println("数据统计已关闭，如要开启请修改全局配置文件");
				}
				core.getTeamStack().loadTeamStack();
				cancel();
			}
		};
		runner.runTaskLater(core, 20L);
	}
}
