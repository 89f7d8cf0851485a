// Stand-in for the Bukkit API: the potion effect types the plugin gives.
package org.bukkit.potion;

public enum PotionEffectType {
	POISON, SLOW, BLINDNESS
}
