// A stand-in for the Bukkit API's FileConfiguration: a YAML file's top-level values over defaults.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final Map<?, ?> values;
	private final Map<?, ?> defaults;

	/** Either stream may be null, for a file that is not there. */
	public FileConfiguration(InputStream file, InputStream defaults)
	{
		this.values = read(file);
		this.defaults = read(defaults);
	}

	private static Map<?, ?> read(InputStream in)
	{
		Map<?, ?> map = in == null ? null : new Yaml().load(in);
		return map == null ? Collections.emptyMap() : map;
	}

	/** The file's value, else the default, else false. */
	public boolean getBoolean(String path)
	{
		Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
		return Boolean.TRUE.equals(value);
	}
}
