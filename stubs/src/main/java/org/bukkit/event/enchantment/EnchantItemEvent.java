// Stand-in for the Bukkit API: an item is enchanted at a block; the item already carries the chosen enchantments.
package org.bukkit.event.enchantment;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class EnchantItemEvent extends Event {
	private final Block enchantBlock;
	private final ItemStack item;
	private final int expLevelCost;

	public EnchantItemEvent(Block enchantBlock, ItemStack item, int expLevelCost) {
		this.enchantBlock = enchantBlock;
		this.item = item;
		this.expLevelCost = expLevelCost;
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
}
