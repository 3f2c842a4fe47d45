// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Values by dotted path, such as "T1.半径"; a missing key gives null or 0. */
public class FileConfiguration {
	protected Map<Object, Object> root = new LinkedHashMap<Object, Object>();

	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	/** The top-level keys. */
	public Set<String> getKeys(boolean deep) {
		// The deep flag is ignored, so only top-level keys come back, unlike Bukkit, where true
		// also lists every nested path.
		Set<String> keys = new LinkedHashSet<String>();
		for (Object key : root.keySet()) {
			keys.add(key.toString());
		}
		return keys;
	}

	/** The text of any value, or null. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<Object, Object> node = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = node.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<Object, Object>();
				node.put(keys[i], child);
			}
			node = (Map<Object, Object>) child;
		}
		// A null value is kept as a null entry, whereas Bukkit removes the key.
		node.put(keys[keys.length - 1], value);
	}

	/** Writes the values as UTF-8 YAML. */
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			new Yaml(options).dump(root, out);
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + root;
	}
}
