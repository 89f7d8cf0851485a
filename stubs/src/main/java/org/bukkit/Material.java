// Stand-in for the Bukkit API: the materials the plugin and the console use.
package org.bukkit;

public enum Material {
	AIR, WOOD_SWORD, ENCHANTMENT_TABLE, DIAMOND_SWORD, STONE
}
