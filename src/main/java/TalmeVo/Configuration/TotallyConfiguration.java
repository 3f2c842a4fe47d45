/*
 * Holds the global game settings read from its YAML file during construction. These are the start
 * countdown, minimum players, team limits, lobby world name, auto-join, PvP protection time and
 * separate observer chat. maxPlayers is not read from the file; it is derived from the two team
 * limits.
 */
package TalmeVo.Configuration;

import TalmeVo.Core.UHCCore;

public class TotallyConfiguration extends ConfigurationLoader
{
	private int StartTime = 60;
	private int minPlayers = 5;
	private String LobbyWorldName = null;
	private boolean AutoJoin = false;
	private int PVPProtectTime = 240;
	private boolean chatSeprate = false;
	private int maxPlayers = 99;
	private int maxPlayersPerTeam = 3;
	private int maxTeamsPerGame = 33;

	public TotallyConfiguration(UHCCore core, String configName)
	{
		super(core.getTextInJar("全局配置"), core.getDataFolder(), "全局配置");
		onLoad();
	}

	public void onLoad()
	{
		// Integer keys absent from the file come back as 0 from getInt, replacing the field
		// defaults.
		StartTime = getFileConfig().getInt("人数足够之后,等待开局时长");
		minPlayers = getFileConfig().getInt("开始游戏所需最少的人数");
		setMaxTeamsPerGame(getFileConfig().getInt("一场游戏最多的队伍"));
		setMaxPlayersPerTeam(getFileConfig().getInt("每个队伍最多的人数"));
		LobbyWorldName = getFileConfig().getString("大厅世界的名字");
		// Both switches, auto-join and observer chat separation, are on only when their text
		// equals 开启, ignoring case; any other value leaves them off.
		setAutoJoin(getFileConfig().getString("玩家进入大厅世界后，自动加入游戏").equalsIgnoreCase("开启"));
		PVPProtectTime = getFileConfig().getInt("开局PVP保护时间");
		chatSeprate = getFileConfig().getString("开启观察者聊天频道分离").equalsIgnoreCase("开启");
		// Runs after both limits are loaded, so it uses the file's values. For example, 3 players
		// per team and 33 teams give 99, which matches the field defaults.
		setMaxPlayers(maxPlayersPerTeam * maxTeamsPerGame);
	}

	public int getStartTime() {
		return StartTime;
	}
	public void setStartTime(int startTime) {
		StartTime = startTime;
	}
	public int getMinPlayers() {
		return minPlayers;
	}
	public void setMinPlayers(int minPlayers) {
		this.minPlayers = minPlayers;
	}
	public String getLobbyWorldName() {
		return LobbyWorldName;
	}
	public void setLobbyWorldName(String lobbyWorldName) {
		LobbyWorldName = lobbyWorldName;
	}
	public boolean isAutoJoin() {
		return AutoJoin;
	}
	public void setAutoJoin(boolean autoJoin) {
		AutoJoin = autoJoin;
	}
	public int getPVPProtectTime() {
		return PVPProtectTime;
	}
	public void setPVPProtectTime(int pVPProtectTime) {
		PVPProtectTime = pVPProtectTime;
	}
	public boolean isChatSeprate() {
		return chatSeprate;
	}
	public void setChatSeprate(boolean chatSeprate) {
		this.chatSeprate = chatSeprate;
	}
	public int getMaxTeamsPerGame() {
		return maxTeamsPerGame;
	}
	public void setMaxTeamsPerGame(int maxTeamsPerGame) {
		this.maxTeamsPerGame = maxTeamsPerGame;
	}
	public int getMaxPlayersPerTeam() {
		return maxPlayersPerTeam;
	}
	public void setMaxPlayersPerTeam(int maxPlayersPerTeam) {
		// Changing a team limit here does not update maxPlayers; only onLoad recomputes it.
		this.maxPlayersPerTeam = maxPlayersPerTeam;
	}
	public int getMaxPlayers() {
		return maxPlayers;
	}
	public void setMaxPlayers(int maxPlayers) {
		this.maxPlayers = maxPlayers;
	}
	
	
}
