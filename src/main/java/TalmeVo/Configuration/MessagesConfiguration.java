/*
 * Loads the in-game message texts from its YAML file: the chat prefix and the lobby scoreboard
 * title and footer, each prefixed with aqua colour. The field values are defaults that onLoad
 * replaces during construction.
 */
package TalmeVo.Configuration;

import TalmeVo.Core.UHCCore;

import org.bukkit.ChatColor;

public class MessagesConfiguration extends ConfigurationLoader
{
	private String prefix = ChatColor.AQUA + "UHC极限生存 >>";
	private String LobbyPrefix = ChatColor.AQUA + "UHC极限生存 ";
	private String LobbySuffix = ChatColor.AQUA + "TalmeVo made by ExampleAuthor";

	/**
	 * The configName argument is not read; the file name is fixed.
	 */
	public MessagesConfiguration(UHCCore core, String configName)
	{
		super(core.getTextInJar("游戏内消息配置"), core.getDataFolder(), "游戏内消息配置");
		onLoad();
	}
	public void onLoad()
	{
		// A missing key gives a null string, which concatenation turns into the word null after
		// the colour code.
		setPrefix(ChatColor.AQUA + getFileConfig().getString("游戏内消息前缀"));
		setLobbyPrefix(ChatColor.AQUA + getFileConfig().getString("大厅记分板标题"));
		setLobbySuffix(ChatColor.AQUA + getFileConfig().getString("记分板底部标题"));
	}
	public String getLobbyPrefix() {
		return LobbyPrefix;
	}
	public void setLobbyPrefix(String lobbyPrefix) {
		LobbyPrefix = lobbyPrefix;
	}
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public String getLobbySuffix() {
		return LobbySuffix;
	}
	public void setLobbySuffix(String lobbySuffix) {
		LobbySuffix = lobbySuffix;
	}
}
