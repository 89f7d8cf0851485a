// Stand-in for the Bukkit API: a loaded plugin, which owns listeners, tasks and metadata.
package org.bukkit.plugin;

public interface Plugin {
	String getName();
}
