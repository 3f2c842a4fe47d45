// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	/** A missing, empty or unreadable file gives an empty configuration. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
				Object data = new Yaml().load(in);
				if (data instanceof Map) {
					config.root = (Map<Object, Object>) data;
				}
			} catch (Exception e) {
				System.out.println("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}
}
