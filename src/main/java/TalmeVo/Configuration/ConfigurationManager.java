/*
 * Creates and holds the plugin's five configuration objects, one per YAML file in the core's data
 * folder. loadConfigurations must run before any getter is used, since every field stays null
 * until then. The setters let other code replace a loaded configuration.
 */
package TalmeVo.Configuration;

import TalmeVo.Core.UHCCore;

import java.io.File;

public class ConfigurationManager
{
	private UHCCore core = null;
	private RandomEventsConfiguration randomEventsConfig;
	private SupplyChestConfiguration supplyChestConfig;
	private TotallyConfiguration totallyConfig;
	private WorldBorderConfiguration worldBorderConfig;
	private MessagesConfiguration messagesConfig;

	/**
	 * Takes the core from UHCCore.getCore(), so that static accessor must already return the
	 * running core when this constructor is called.
	 */
	public ConfigurationManager(){
		this.core = UHCCore.getCore();
	}

	public ConfigurationManager(UHCCore core){
		this.core = core;
	}

	public void loadConfigurations()
	{
		File file = core.getDataFolder();
		// Makes sure the data folder exists before each configuration object looks for, or writes,
		// its file there.
		file.mkdir();
		// Each constructor loads or creates its file and reads its values immediately. Each name
		// passed here matches the file name its class uses, with .yml appended.
		this.supplyChestConfig = new SupplyChestConfiguration(core,"空投箱子配置");
		this.totallyConfig = new TotallyConfiguration(core, "全局配置");
		setMessagesConfig(new MessagesConfiguration(core,"游戏内消息配置"));
		setWorldBorderConfig(new WorldBorderConfiguration(core,"游戏缩圈配置"));
		setRandomEventsConfig(new RandomEventsConfiguration(core, "游戏随机内容配置"));
	}

	public SupplyChestConfiguration getSupplyChestConfig() {
		return supplyChestConfig;
	}

	public void setSupplyChestConfig(SupplyChestConfiguration supplyChestConfig) {
		this.supplyChestConfig = supplyChestConfig;
	}

	public TotallyConfiguration getTotallyConfig() {
		return totallyConfig;
	}

	public void setTotallyConfig(TotallyConfiguration totallyConfig) {
		this.totallyConfig = totallyConfig;
	}

	public WorldBorderConfiguration getWorldBorderConfig() {
		return worldBorderConfig;
	}

	public void setWorldBorderConfig(WorldBorderConfiguration worldBorderConfig) {
		this.worldBorderConfig = worldBorderConfig;
	}

	public MessagesConfiguration getMessagesConfig() {
		return messagesConfig;
	}

	public void setMessagesConfig(MessagesConfiguration messagesConfig) {
		this.messagesConfig = messagesConfig;
	}


	public RandomEventsConfiguration getRandomEventsConfig() {
		return randomEventsConfig;
	}

	public void setRandomEventsConfig(RandomEventsConfiguration randomEventsConfig) {
		this.randomEventsConfig = randomEventsConfig;
	}



}
