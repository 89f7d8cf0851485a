// Stand-in for the Bukkit API: an item is enchanted at a block; the chosen enchantments reach it after the event.
package org.bukkit.event.enchantment;

import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class EnchantItemEvent extends Event {
	private final Block enchantBlock;
	private final ItemStack item;
	private final int expLevelCost;
	private final Map<Enchantment, Integer> enchantsToAdd;

	public EnchantItemEvent(Block enchantBlock, ItemStack item, int expLevelCost, Map<Enchantment, Integer> enchantsToAdd) {
		this.enchantBlock = enchantBlock;
		this.item = item;
		this.expLevelCost = expLevelCost;
		this.enchantsToAdd = enchantsToAdd;
	}

	public Block getEnchantBlock() {
		return enchantBlock;
	}

	public ItemStack getItem() {
		return item;
	}

	public int getExpLevelCost() {
		return expLevelCost;
	}

	/** The enchantments the table adds to the item after the event; a listener may change them. */
	public Map<Enchantment, Integer> getEnchantsToAdd() {
		return enchantsToAdd;
	}
}
