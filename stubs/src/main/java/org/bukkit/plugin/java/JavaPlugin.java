// Stand-in for the Bukkit API: the base class of a plugin, with its data folder and its config.yml there.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	Server server;
	File datafolder;
	FileConfiguration config;

	public final Server getServer() {
		return server;
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	File configfile() {
		return new File(datafolder, "config.yml");
	}

	public FileConfiguration getConfig() {
		// Reads only the file, without Bukkit's defaults from the jar; a missing file throws here,
		// where Bukkit gives an empty config.
		if (config == null) config = FileConfiguration.load(configfile());
		return config;
	}

	public void saveConfig() {
		getConfig().save(configfile());
	}

	public void saveDefaultConfig() {
		if (configfile().exists()) return;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			if (in == null) throw new IllegalArgumentException("The plugin's jar holds no config.yml");
			datafolder.mkdirs();
			Files.copy(in, configfile().toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
