/*
 * Holds the core reference and a YAML-backed Database; onEnable must run first, or
 * getDatabaseManager returns null.
 */
package TalmeVo.Database;

import TalmeVo.Core.UHCCore;

public class DatabaseCore {
	private UHCCore core = null;
	private YamlDatabase dm = null;
	public DatabaseCore onEnable(){
		core = UHCCore.getCore();
		dm = new YamlDatabase();
		return this;
	}
	public void onDisable(){
	}
	public void setUHCCore(UHCCore co){
		core = co;
	}
	public UHCCore getUHCCore(){
		return core;
	}
	public Database getDatabaseManager(){
		return dm;
	}
}
