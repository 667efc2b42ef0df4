// Stand-in for the Bukkit API of the Minecraft server: only what MekChest and its example call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A plug-in's plugin.yml. */
public class PluginDescriptionFile {

	private final Map<String, Object> values;

	/**
	 * A missing key reads as "null" here; Bukkit rejects a plugin.yml without a name, version or
	 * main.
	 */
	public PluginDescriptionFile(InputStream stream) {
		this.values = new Yaml().load(stream);
	}

	public String getName() {
		return String.valueOf(this.values.get("name"));
	}

	public String getVersion() {
		return String.valueOf(this.values.get("version"));
	}

	public String getMain() {
		return String.valueOf(this.values.get("main"));
	}
}
