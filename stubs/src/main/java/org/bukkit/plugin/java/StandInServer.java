// Stand-in for a Bukkit server, the host's part only: loads one plugin through its plugin.yml, enables it and hands it the commands that players type.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {

	final Map<String, Player> players = new HashMap<>();
	final Map<String, Object> commands;
	final JavaPlugin plugin;
	final PrintStream out;

	/** Loads the plugin whose plugin.yml the loader finds, with pluginsfolder/NAME as its data folder, and enables it. */
	@SuppressWarnings("unchecked")
	public StandInServer(ClassLoader loader, File pluginsfolder, PrintStream out) throws Exception {
		this.out = out;
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.datafolder = new File(pluginsfolder, (String) description.get("name"));
		plugin.onEnable();
		out.println("Enabled " + description.get("name"));
	}

	/** Takes one typed line: "join NAME [PERMISSION ...]" or "NAME /COMMAND [ARG ...]". */
	public void type(String line) {
		String[] words = line.trim().split("\\s+");
		if (words.length >= 2 && words[0].equals("join")) {
			players.put(words[1], new StandInPlayer(words[1], Arrays.asList(words).subList(2, words.length)));
		} else if (words.length >= 2 && players.containsKey(words[0]) && words[1].startsWith("/")) {
			Player player = players.get(words[0]);
			String name = words[1].substring(1);
			if (commands.containsKey(name)) plugin.onCommand(player, new Command(name), name, Arrays.copyOfRange(words, 2, words.length));
			else player.sendMessage("Unknown command. Type \"/help\" for help.");
		} else if (!line.isBlank()) {
			out.println("Not understood (has the player joined?): " + line);
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		return players.containsKey(name) ? players.get(name) : new StandInPlayer(name, null);
	}

	/** Event handlers are not called here: the plugin has none. */
	public void registerEvents(Listener listener, Plugin plugin) {
	}

	/** A player with the permissions that "join" gave, or none (null) if the player never joined. */
	class StandInPlayer implements Player {
		final String name;
		final List<String> permissions;

		StandInPlayer(String name, List<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		public UUID getUniqueId() {
			return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		public boolean hasPlayedBefore() {
			return permissions != null;
		}

		public boolean hasPermission(String permission) {
			return permissions.contains(permission);
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}
	}

	/** Starts the plugin jar named by the first argument and reads typed lines from standard input until they end. */
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		StandInServer server = new StandInServer(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}), new File("plugins"), out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) server.type(line);
	}
}
