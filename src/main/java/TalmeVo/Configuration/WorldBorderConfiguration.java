/*
 * Reads the world border settings from its YAML file during construction: the shrink mode and the
 * starting and final-fight radii.
 */
package TalmeVo.Configuration;

import TalmeVo.Core.UHCCore;
import TalmeVo.CoreRunners.BorderMode;

public class WorldBorderConfiguration extends ConfigurationLoader
{
	private BorderMode borderMode = BorderMode.Normal;

	private int BeginRadius = 500;
	private int DeathMatchRadius = 19;

	public WorldBorderConfiguration(UHCCore core, String configName)
	{
		super(core.getTextInJar("游戏缩圈配置"), core.getDataFolder(), "游戏缩圈配置");
		onLoad();
	}

	public void onLoad()
	{

		// Only the text 严格模式 switches the mode to Strict. Any other text keeps the current mode,
		// which is Normal on a fresh object.
		if (getFileConfig().getString("缩圈模式").equalsIgnoreCase("严格模式")) {
			setBorderMode(BorderMode.Strict);
		}
		// Radii missing from the file come back as 0 from getInt, overriding the defaults of 500
		// and 19.
		this.BeginRadius = getFileConfig().getInt("开局半径大小");
		this.DeathMatchRadius = getFileConfig().getInt("决战圈半径大小");
	}

	public int getBeginRadius() {
		return this.BeginRadius;
	}

	public void setBeginRadius(int beginRadius) {
		this.BeginRadius = beginRadius;
	}

	public BorderMode getBorderMode() {
		return this.borderMode;
	}

	public void setBorderMode(BorderMode borderMode) {
		this.borderMode = borderMode;
	}

	public int getDeathMatchRadius() {
		return this.DeathMatchRadius;
	}

	public void setDeathMatchRadius(int deathMatchRadius) {
		this.DeathMatchRadius = deathMatchRadius;
	}
}
