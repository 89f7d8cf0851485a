// Stand-in for the Bukkit API: a metadata value that does not change. The plugin never reads the value back.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
	private final Plugin owner;

	public FixedMetadataValue(Plugin owner, Object value) {
		this.owner = owner;
	}

	@Override
	public Plugin getOwningPlugin() {
		return owner;
	}
}
