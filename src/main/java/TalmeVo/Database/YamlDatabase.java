/*
 * Stores each player's statistics as a YAML file named after the player inside a "数据统计" folder
 * under the core's database folder. Every method rebuilds that path itself, loads the file fresh
 * from disk on each read, and saves the whole file after each change, so nothing is cached between
 * calls. Getters return -1 and setters return false when the file is missing, and the event hooks
 * are built from one getter and one setter.
 */
package TalmeVo.Database;

import TalmeVo.Core.UHCCore;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class YamlDatabase implements Database{
	private UHCCore core = null;
	public YamlDatabase(){
		core = UHCCore.getCore();
		// Creates a stats file under this fixed, non-player name at startup; later startups find
		// it already present and leave it unchanged.
		this.createPlayerFile("看到这个表示数据库已经开启了");
	}
	
	/**
	 * mkdir creates only the last folder level, so core.getDatabaseFolder() must already exist for
	 * the file to be created.
	 */
	public boolean createPlayerFile(String PlayerName){
		File folder = new File(core.getDatabaseFolder() , "数据统计");
		if(!folder.exists())folder.mkdir();
		File file = new File(folder , PlayerName + ".yml");
		// An existing file returns false untouched, so calling this again never resets stored
		// counts.
		if(file.exists())return false;
		else{
			try {
				// IO errors here and on save are only printed, so the method still returns true
				// when nothing was written.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Loading the just-created empty file gives a blank configuration; the four keys are
			// all set to 0 and saved, so reads on a new player return 0 rather than -1.
			FileConfiguration cf = YamlConfiguration.loadConfiguration(file);
			cf.set("kills",0);
			cf.set("deaths",0);
			cf.set("victory",0);
			cf.set("maxkills",0);
			try {
				cf.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		}
		
	}
	
	public boolean deletePlayerFile(String PlayerName){
		File folder = new File(core.getDatabaseFolder() , "数据统计");
		if(!folder.exists())folder.mkdir();
		File file = new File(folder , PlayerName + ".yml");
		if(!file.exists())return false;
		else{
			// The result of File.delete is not checked, so true means only that the file existed
			// before the attempt.
			file.delete();
			return true;
		}
	}
	
	public FileConfiguration getPlayerFile(String PlayerName){
		File folder = new File(core.getDatabaseFolder() , "数据统计");
		if(!folder.exists())folder.mkdir();
		File file = new File(folder , PlayerName + ".yml");
		// A missing file loads as an empty configuration, in which getInt returns 0 for every key;
		// the getters below check existence first so they can return -1 instead.
		FileConfiguration cf = YamlConfiguration.loadConfiguration(file);
		return cf;
	}
	
	public int getKills(String PlayerName){
		File folder = new File(core.getDatabaseFolder() , "数据统计");
		if(!folder.exists())folder.mkdir();
		File file = new File(folder , PlayerName + ".yml");
		// -1 marks a missing file, which the caller can tell apart from a stored count of 0.
		if(!file.exists())return -1;
		else{
			FileConfiguration cf = this.getPlayerFile(PlayerName);
			return cf.getInt("kills");
		}
	}
	
	public int getDeaths(String PlayerName){
		File folder = new File(core.getDatabaseFolder() , "数据统计");
		if(!folder.exists())folder.mkdir();
		File file = new File(folder , PlayerName + ".yml");
		if(!file.exists())return -1;
		else{
			FileConfiguration cf = this.getPlayerFile(PlayerName);
			return cf.getInt("deaths");
		}
	}
	
	/**
	 * Rounds to a whole number: 5 kills and 2 deaths give 3.0. Zero deaths count as one, as in
	 * InfoCommand.
	 */
	public double getKD(String PlayerName){
		double k = this.getKills(PlayerName);
		double d = this.getDeaths(PlayerName);
		if(d==0)d=1;
		// Math.round returns a long, widened here to double; a missing file makes both counts -1,
		// so the result is round(-1.0 / -1.0) = 1.0.
		return Math.round(k/d);
	}
	
	public int getWins(String PlayerName){
		File folder = new File(core.getDatabaseFolder() , "数据统计");
		if(!folder.exists())folder.mkdir();
		File file = new File(folder , PlayerName + ".yml");
		if(!file.exists())return -1;
		else{
			FileConfiguration cf = this.getPlayerFile(PlayerName);
			// Wins are stored under the key "victory", not "wins".
			return cf.getInt("victory");
		}
	}

	public int getMaxKills(String PlayerName){
		File folder = new File(core.getDatabaseFolder() , "数据统计");
		if(!folder.exists())folder.mkdir();
		File file = new File(folder , PlayerName + ".yml");
		if(!file.exists())return -1;
		else{
			FileConfiguration cf = this.getPlayerFile(PlayerName);
			return cf.getInt("maxkills");
		}
	}
	
	public boolean setKills(String PlayerName , int value){
		File folder = new File(core.getDatabaseFolder() , "数据统计");
		if(!folder.exists())folder.mkdir();
		File file = new File(folder , PlayerName + ".yml");
		// Missing files are not created here, so a value is stored only after createPlayerFile has
		// run for this name.
		if(!file.exists())return false;
		else{
			// The whole file is reloaded and saved again, so keys other than "kills" keep their
			// stored values.
			FileConfiguration cf = this.getPlayerFile(PlayerName);
			cf.set("kills",value);
			try {
				cf.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		}
	}
	
	public boolean setDeaths(String PlayerName , int value){
		File folder = new File(core.getDatabaseFolder() , "数据统计");
		if(!folder.exists())folder.mkdir();
		File file = new File(folder , PlayerName + ".yml");
		if(!file.exists())return false;
		else{
			FileConfiguration cf = this.getPlayerFile(PlayerName);
			cf.set("deaths",value);
			try {
				cf.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		}
	}
	
	public boolean setMaxKills(String PlayerName , int value){
		File folder = new File(core.getDatabaseFolder() , "数据统计");
		if(!folder.exists())folder.mkdir();
		File file = new File(folder , PlayerName + ".yml");
		if(!file.exists())return false;
		else{
			FileConfiguration cf = this.getPlayerFile(PlayerName);
			cf.set("maxkills",value);
			try {
				cf.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		}
	}
		
	public boolean setWins(String PlayerName , int value){
		File folder = new File(core.getDatabaseFolder() , "数据统计");
		if(!folder.exists())folder.mkdir();
		File file = new File(folder , PlayerName + ".yml");
		if(!file.exists())return false;
		else{
			FileConfiguration cf = this.getPlayerFile(PlayerName);
			cf.set("victory",value);
			try {
				cf.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		}	
	}
	
	public void onPlayerKill(Player player){
		String PlayerName = player.getName();
		// With no file, -1 becomes 0 and setKills returns false, so nothing is stored; only
		// "kills" changes, and "maxkills" is left as it was.
		int value = this.getKills(PlayerName);
		value++;
		this.setKills(PlayerName, value);
	}
	
	public void onPlayerDeath(Player player){
		String PlayerName = player.getName();
		// Same read, add one, write pattern as onPlayerKill, on the "deaths" key.
		int value = this.getDeaths(PlayerName);
		value++;
		this.setDeaths(PlayerName, value);
	}
	
	public void onPlayerWin(Player player){
		String PlayerName = player.getName();
		// Increments "victory"; a missing file leaves the increment unsaved.
		int value = this.getWins(PlayerName);
		value++;
		this.setWins(PlayerName, value);
	}
}
