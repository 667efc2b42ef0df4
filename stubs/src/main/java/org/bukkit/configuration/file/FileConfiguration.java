// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A YAML file's top-level keys; a missing file has none. */
public class FileConfiguration {

	private Map<String, Object> values = new HashMap<>();

	public FileConfiguration(File file) {
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				Map<String, Object> loaded = new Yaml().load(in);
				if (loaded != null) {
					this.values = loaded;
				}
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read " + file, e);
			}
		}
	}

	public List<Integer> getIntegerList(String path) {
		List<Integer> list = new ArrayList<>();
		if (this.values.get(path) instanceof List) {
			for (Object value : (List<?>) this.values.get(path)) {
				// A non-number entry throws here; Bukkit parses number strings and skips the rest.
				list.add(((Number) value).intValue());
			}
		}
		return list;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(this.values.get(path));
	}
}
