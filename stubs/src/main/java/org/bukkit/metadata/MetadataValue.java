// Stand-in for the Bukkit API: a metadata value, owned by the plugin that set it.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
	Plugin getOwningPlugin();
}
