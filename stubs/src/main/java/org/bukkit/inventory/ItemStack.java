// Stand-in for the Bukkit API: a stack of items with durability, enchantments and lore.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private short durability;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	/** A full copy. */
	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount);
		durability = stack.durability;
		enchantments.putAll(stack.enchantments);
		meta = stack.getItemMeta();
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/** Lore is the only meta kept, so an item has meta when it has lore. */
	public boolean hasItemMeta() {
		return meta.hasLore();
	}

	/** A copy: changes reach the item only through setItemMeta. */
	public ItemMeta getItemMeta() {
		return new ItemMeta(meta);
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? new ItemMeta() : new ItemMeta(meta);
		return true;
	}

	public void addEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	@Override
	public String toString() {
		return type + " x" + amount + ", durability " + durability + ", enchantments " + enchantments + ", lore "
				+ (meta.hasLore() ? meta.getLore() : "none");
	}
}
