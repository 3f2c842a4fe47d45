/*
 * Backs each YAML configuration file. On construction it loads <configName>.yml from the data
 * folder, or, if that file is missing, writes the default text from the supplied reader into it
 * and loads the result. getFileConfig exposes the loaded FileConfiguration to subclasses, which
 * read their values from it. save writes it back to the same path.
 */
package TalmeVo.Configuration;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigurationLoader
{
	private Reader reader = null;
	private File DataFolder = null;
	private String  configName = null;
	FileConfiguration thisconfig = null;

	public ConfigurationLoader(Reader reader, File folder, String configName)
	{
		this.DataFolder = folder;
		this.reader = reader;
		this.configName = configName;
		loadConfiguration();

		if (!this.DataFolder.exists()) {
			this.DataFolder.mkdir();
		}
	}

	public void loadConfiguration()
	{
		File file = new File(this.DataFolder, this.configName + ".yml");
		if (!file.exists())
		{
			copyDefaultConfig(this.configName);
		}
		else
		{
			this.thisconfig = YamlConfiguration.loadConfiguration(file);
		}
	}

	public FileConfiguration copyDefaultConfig(String name)
	{
		// Without a reader there is no default text, so no file is written and thisconfig stays
		// null for a missing file.
		if (this.reader == null){
			return null;
		}
		File file = new File(this.DataFolder, name + ".yml");
		try
		{
			file.createNewFile();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		BufferedWriter bw = null;
		try
		{
			bw = new BufferedWriter(new FileWriter(file));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// The default text is taken from a single read call into this buffer, then the reader is
		// closed.
		char[] chars = new char[10242010];
		int len = 0;
		try {
			len = this.reader.read(chars);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			this.reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// trim() also strips the unused '\0' tail of the buffer
		String content = String.valueOf(chars);
		content = content.trim();
		try {
			bw.write(content);
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reloading from the written file makes the returned configuration match what is actually
		// on disk.
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		this.thisconfig = config;
		return config;
	}

	public FileConfiguration getFileConfig(){
		return this.thisconfig;
	}
	public void save(){
		File file = new File(this.DataFolder, this.configName + ".yml");
		try {
			getFileConfig().save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
