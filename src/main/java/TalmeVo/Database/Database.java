/*
 * Per-player statistics store keyed by player name, tracking kills, deaths, wins and the highest
 * kill streak. Callers create an entry before reading or setting it, and the three event hooks
 * apply a read, add one, write update to a single counter.
 */
package TalmeVo.Database;

import org.bukkit.entity.Player;

public interface Database {
	//创建玩家数据文件
	public boolean createPlayerFile(String PlayerName);
	//删除玩家数据文件
	public boolean deletePlayerFile(String PlayerName);
	//获取玩家击杀
	public int getKills(String PlayerName);
	//获取玩家死亡
	public int getDeaths(String PlayerName);
	//获取K/D
	public double getKD(String PlayerName);
	//获取胜利场次
	public int getWins(String PlayerName);
	//获取最大连杀
	public int getMaxKills(String PlayerName);
	//设置值
	public boolean setKills(String PlayerName , int value);
	public boolean setDeaths(String PlayerName , int value);
	public boolean setWins(String PlayerName , int value);
	public boolean setMaxKills(String PlayerName , int value);
	//让值自动添加(击杀)
	public void onPlayerKill(Player player);
	//让值自动添加(死亡)
	public void onPlayerDeath(Player player);
	//让值自动添加(胜利)
	public void onPlayerWin(Player player);
}
