/*
 * Loads or creates the random-events YAML file under the given name, with the jar's text as
 * default, without reading any values itself.
 */
package TalmeVo.Configuration;

import TalmeVo.Core.UHCCore;

public class RandomEventsConfiguration extends ConfigurationLoader
{

	public RandomEventsConfiguration(UHCCore core, String configName) {
		super(core.getTextInJar(configName), core.getDataFolder(), configName);
	}
}
