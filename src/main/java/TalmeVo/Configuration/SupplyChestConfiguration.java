/*
 * Reads the supply-drop settings from its YAML file during construction. These are the waiting
 * time, the number of items spawned, the chests per drop and whether the landing effect is shown.
 * The field values are defaults that onLoad overwrites.
 */
package TalmeVo.Configuration;

import TalmeVo.Core.UHCCore;

public class SupplyChestConfiguration  extends ConfigurationLoader
{
	private boolean DropSight = true;
	private int WatingTime = 150;
	private int Total = 35;
	private int Amount = 1;


	public SupplyChestConfiguration(UHCCore core, String configName)
	{
		super(core.getTextInJar("空投箱子配置"), core.getDataFolder(), "空投箱子配置");
		onLoad();
		System.out.println(getFileConfig());
	}
	public void onLoad()
	{
		// getInt returns 0 for a missing key, so absent entries replace the defaults above with 0.
		setWatingTime(getFileConfig().getInt("空投等待时长"));
		setTotal(getFileConfig().getInt("刷出的物品数目"));
		setAmount(getFileConfig().getInt("每次空投箱子的数目"));
		// Only the text 是, compared ignoring case, turns the landing effect on; any other text
		// turns it off.
		if (getFileConfig().getString("开启箱子降落特效").equalsIgnoreCase("是")) {
			setDropSight(true);
		} else {
			setDropSight(false);
		}
	}
	private void setWatingTime(int watingTime) {
		WatingTime = watingTime;
	}
	public int getWatingTime() {
		return WatingTime;
	}
	public int getTotal() {
		return Total;
	}
	public void setTotal(int total) {
		Total = total;
	}
	public int getAmount() {
		return Amount;
	}
	public void setAmount(int amount) {
		Amount = amount;
	}
	public boolean isDropSight() {
		return DropSight;
	}
	public void setDropSight(boolean dropSight) {
		DropSight = dropSight;
	}
}
