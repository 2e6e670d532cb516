// Stand-in for the Bukkit API: a YAML configuration with dotted paths, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration implements ConfigurationSection {

	final Map<String, Object> map;

	FileConfiguration(Map<String, Object> map) {
		this.map = map;
	}

	public static FileConfiguration load(File file) {
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Map<String, Object> map = new Yaml().load(in);
			return new FileConfiguration(map == null ? new LinkedHashMap<>() : map);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) return null;
			value = ((Map<String, Object>) value).get(key);
		}
		return value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new FileConfiguration((Map<String, Object>) value) : null;
	}

	public Set<String> getKeys(boolean deep) {
		// For true, Bukkit returns keys at every depth; this stub throws instead.
		if (deep) throw new UnsupportedOperationException("only a section's own keys are kept apart here");
		return new LinkedHashSet<>(map.keySet());
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = map;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map)) section.put(keys[i], next = new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) next;
		}
		// A null value is stored here, where Bukkit removes the key; contains still reports false
		// for it.
		section.put(keys[keys.length - 1], value);
	}
}
