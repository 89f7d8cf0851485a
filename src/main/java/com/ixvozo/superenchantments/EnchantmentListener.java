/*
 * Hooks into item enchanting: depending on the level cost and a random roll, one of the
 * enchantments the table chose is swapped for a custom lore line, such as the Poison line the
 * damage handling reads. getEnchant picks the line from the cost and the item type, and chance
 * supplies the percentage roll it uses.
 */
package com.ixvozo.superenchantments;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class EnchantmentListener implements Listener {

	Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("SuperEnchantments");

	public EnchantmentListener(SuperEnchantments plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * Replaces one of the enchantments the table is about to add with a lore line from getEnchant, when it gives one.
	 */
	@EventHandler
	public void onItemEnchant(EnchantItemEvent event) {
		// The level cost spent at the table sets the odds in getEnchant.
		int spentXP = event.getExpLevelCost();
		ItemStack item = event.getItem();
		Map<Enchantment, Integer> enchantsToAdd = event.getEnchantsToAdd();
		// The first entry in the map's iteration order is the one given up for the lore line; it
		// is picked before the block type is checked.
		Entry<Enchantment, Integer> removedEnchant = enchantsToAdd.entrySet().iterator().next();
		if (event.getEnchantBlock().getType() == Material.ENCHANTMENT_TABLE) {
			String newEnchant = getEnchant(spentXP, item);
			// Without a lore line, the item gets every enchantment the table chose.
			if (newEnchant == null) {
				return;
			}
			// Removing it from the event's map keeps the table from applying it, so the item ends
			// with one fewer regular enchantment plus the new lore line.
			enchantsToAdd.remove(removedEnchant.getKey());
			// getItemMeta() returns a copy, so it has to be written back
			ItemMeta meta = item.getItemMeta();
			// Any existing lore is kept and the new line is appended after it.
			List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<String>();
			lore.add(newEnchant);
			meta.setLore(lore);
			item.setItemMeta(meta);
		}
	}

	private String getEnchant(int spentXP, ItemStack item) {
		switch (spentXP) {
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			if (item.getType().equals(Material.WOOD_SWORD) && chance(0.5)) {
				return ChatColor.DARK_GREEN + "Poison I";
			} else {
				return null;
			}
		case 5:
			if (item.getType().equals(Material.WOOD_SWORD) && chance(2.0)) {
				return ChatColor.DARK_GREEN + "Poison I";
			} else {
				return null;
			}
		case 6:
			if (item.getType().equals(Material.WOOD_SWORD) && chance(5.0)) {
				return ChatColor.DARK_GREEN + "Poison I";
			} else {
				return null;
			}
		case 7:
			if (item.getType().equals(Material.WOOD_SWORD) && chance(10.0)) {
				return ChatColor.DARK_GREEN + "Poison I";
			} else {
				return null;
			}
		case 8:
			if (item.getType().equals(Material.WOOD_SWORD) && chance(15.0)) {
				return ChatColor.DARK_GREEN + "Poison I";
			} else {
				return null;
			}
		case 9:
			if (item.getType().equals(Material.WOOD_SWORD) && chance(20.0)) {
				return ChatColor.DARK_GREEN + "Poison I";
			} else {
				return null;
			}
		case 10:
			if (item.getType().equals(Material.WOOD_SWORD) && chance(25.0)) {
				return ChatColor.DARK_GREEN + "Poison I";
			} else {
				return null;
			}
		case 11:
			if (item.getType().equals(Material.WOOD_SWORD) && chance(26.5)) {
				return ChatColor.DARK_GREEN + "Poison I";
			} else {
				return null;
			}
		case 12:
			if (item.getType().equals(Material.WOOD_SWORD) && chance(27.0)) {
				return ChatColor.DARK_GREEN + "Poison I";
			} else {
				return null;
			}
		case 13:
			if (item.getType().equals(Material.WOOD_SWORD) && chance(26.5)) {
				return ChatColor.DARK_GREEN + "Poison I";
			} else {
				return null;
			}
		case 14:
			break;
		case 15:
			break;
		case 16:
			break;
		case 17:
			break;
		case 18:
			break;
		case 19:
			break;
		case 20:
			break;
		case 21:
			break;
		case 22:
			break;
		case 23:
			break;
		case 24:
			break;
		case 25:
			break;
		case 26:
			break;
		case 27:
			break;
		case 28:
			break;
		case 29:
			break;
		case 30:
			break;
		}
		return null;
	}

	/**
	 * n is a percentage: Math.random() returns a value in [0, 1), so chance(25.0) is true when
	 * that value is at most 0.25, about one time in four. An n of 100 or more is always true, and
	 * 0 is almost never true.
	 */
	private Boolean chance(double n) {
		if (Math.random() <= n / 100) {
			return true;
		} else {
			return false;
		}
	}

}
