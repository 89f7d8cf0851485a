// Stand-in for the Bukkit API: a few enchantments an enchanting table can give.
package org.bukkit.enchantments;

public enum Enchantment {
	DAMAGE_ALL, KNOCKBACK, DURABILITY
}
