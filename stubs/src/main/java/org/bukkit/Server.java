// Stand-in for the Bukkit server: loads the plugin that plugin.yml names, runs its commands, keeps its world.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private JavaPlugin plugin;

	/** Host: the server keeps each plugin's data in a folder of pluginsFolder. */
	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.server = this;
	}

	/** Host: creates the class that plugin.yml names, registers it and its commands, and enables it. */
	@SuppressWarnings("unchecked")
	public void loadPlugin() throws Exception {
		Map<String, Object> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.initialize(this, name, new File(pluginsFolder, name));
		pluginManager.addPlugin(plugin);
		for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
			commands.put(command.toLowerCase(), new Command(command));
		}
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** Host: the one world. */
	public World getWorld() {
		return world;
	}

	/** Host: runs a command line, typed without its slash. */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command /" + words[0]);
		} else {
			plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** Host: disables the plugin. */
	public void stop() {
		plugin.onDisable();
	}
}
