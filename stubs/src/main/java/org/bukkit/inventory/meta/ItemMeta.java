// Stand-in for the Bukkit API: an item's meta, of which only the lore is kept.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {
	private List<String> lore;

	public ItemMeta() {
	}

	public ItemMeta(ItemMeta meta) {
		setLore(meta.lore);
	}

	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	/** A copy, or null when there is no lore. */
	public List<String> getLore() {
		return hasLore() ? new ArrayList<String>(lore) : null;
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}
}
