/*
 * Adds a /senchant command that tags the item a player is holding with a custom enchantment,
 * stored as a colored lore line such as "Poison III". onEnable constructs two listener objects
 * with this plugin and sets the config to copy its defaults, and onDisable saves the config.
 * onCommand checks the sender, the held item and the permission, then hands off to one of six
 * enchant methods. Each of those rebuilds the held stack: it copies it, removes any earlier line
 * of the same enchantment, appends the new level line, restores durability and amount, and puts
 * the stack back in the hand.
 */
package com.ixvozo.superenchantments;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class SuperEnchantments extends JavaPlugin 
{
	/**
	 * A reference to this same instance, typed as Plugin.
	 */
	Plugin plugin = this;
	
	public void onEnable()
	{
		// register listeners
		new DamageListener(this);
		new EnchantmentListener(this);
		// copyDefaults(true) only sets an option. Nothing is written to disk until saveConfig runs
		// in onDisable.
		createConfig();
	}

	public void onDisable() 
	{
		// Writes the current config, including any copied defaults, to config.yml in the plugin's
		// data folder.
		saveConfig();
	}
	
	public void createConfig() 
	{
		this.getConfig().options().copyDefaults(true);
	}
	
	/**
	 * In Bukkit, returning false makes the server also print the command's usage text. This method
	 * returns true only after an enchant method has run.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		if(cmd.getName().equalsIgnoreCase("senchant")) 
		{
			// Only a Player has a hand to enchant, so any other sender is stopped before the cast
			// below.
			if(!(sender instanceof Player))
			{
				sender.sendMessage(ChatColor.RED + "Error: Only players can use this command!");
				return false;
			}
			Player player = ((Player) sender); 
			
			if(args.length == 0) 
			{
				// show usage
				player.sendMessage(ChatColor.GOLD + "Usage: /senchant <enchantment> [level]");
				return false;
	        }
			
			if(args.length > 0) 
			{
				if(args[0].equalsIgnoreCase("list")) 
				{
					// A player without either permission gets no reply here, and the command still
					// returns false.
					if(player.hasPermission("senchant.list") || player.hasPermission("senchant.*")) 
					{
						player.sendMessage(ChatColor.GOLD + "Enchantments: Poison, HPSteal, Freeze, Lightning, Blind, Throw.");
					}
					
					return false;
				}
				
				// This check comes after "list", so the list works with an empty hand. It comes
				// before the permission checks, so an empty-handed player sees this error even
				// without permission for the enchantment.
				if(player.getItemInHand() == null || player.getItemInHand().getType() == Material.AIR) 
				{
					player.sendMessage(ChatColor.RED + "Error: You can't enchant nothing!");
					return false;
				}
				
				// Every enchantment branch follows the same pattern: a case-insensitive name
				// match, then the specific node or senchant.* grants access, otherwise the denial
				// message is sent and false is returned.
				if(args[0].equalsIgnoreCase("poison")) 
				{
					if(!player.hasPermission("senchant.poison") && !player.hasPermission("senchant.*")) 
					{
						player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
					}
					else 
					{
						enchantPoison(player, args);
						return true;
					}
					
					return false;
				}
				
				if(args[0].equalsIgnoreCase("hpsteal")) 
				{
					if(!player.hasPermission("senchant.hpsteal") && !player.hasPermission("senchant.*")) 
					{
						player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
					}
					else 
					{
						enchantHPSteal(player, args);
						return true;
					}
					
					return false;
				}
				
				if(args[0].equalsIgnoreCase("freeze")) 
				{
					if(!player.hasPermission("senchant.freeze") && !player.hasPermission("senchant.*")) 
					{
						player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
					}
					else 
					{
						enchantFreeze(player, args);
						return true;
					}
					
					return false;
				}
				
				if(args[0].equalsIgnoreCase("lightning")) 
				{
					if(!player.hasPermission("senchant.lightning") && !player.hasPermission("senchant.*")) 
					{
						player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
					}
					else 
					{
						enchantLightning(player, args);
						return true;
					}
					
					return false;
				}
				
				if(args[0].equalsIgnoreCase("blind")) 
				{
					if(!player.hasPermission("senchant.blind") && !player.hasPermission("senchant.*")) 
					{
						player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
					}
					else 
					{
						enchantBlind(player, args);
						return true;
					}
					
					return false;
				}
				
				if(args[0].equalsIgnoreCase("throw")) 
				{
					if(!player.hasPermission("senchant.throw") && !player.hasPermission("senchant.*")) 
					{
						player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
					}
					else 
					{
						enchantThrow(player, args);
						return true;
					}
					
					return false;
				}
				else
				{
					// This else belongs only to the "throw" test. Because every earlier branch
					// returns, any name that matched nothing ends up here.
					player.sendMessage(ChatColor.GOLD + "Use /senchant list to see a list of enchantments.");
					return false;
				}
			}
		}
		return false; 
	}
	
	/**
	 * Assumes onCommand has already confirmed that the hand holds a non-air item. The deprecated
	 * single-hand item API is used throughout, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	public void enchantPoison(Player player, String[] args)
	{
		// enchant poison
		ItemStack item = player.getItemInHand();
		short durability = item.getDurability();
		int amount = item.getAmount();
		// The hand is emptied now and filled again with the rebuilt copy at the end of the method.
		player.getInventory().setItemInHand(null);
		ItemStack is = new ItemStack(item);
		ItemMeta im = is.getItemMeta();
		List<String> lore = new ArrayList<String>();
		// getLore can be null when there is no lore, so the hasLore guard below keeps the loop
		// from reading it.
		List<String> currLore = item.getItemMeta().getLore();
		if(item.getItemMeta().hasLore())
		{
			for(int i = 0; i < currLore.size(); i++)
			{
				// Removes an earlier Poison line of any level. "Poison II", "Poison III" and
				// "Poison IV" all contain "Poison I", while "Poison V" does not, which is why the
				// second test is needed. Any other lore line containing either text is dropped as
				// well.
				if(!currLore.get(i).contains("Poison I") && !currLore.get(i).contains("Poison V"))
				{
					lore.add(currLore.get(i));
				}
			}
		}
		if(args.length == 1)
		{
			lore.add(ChatColor.DARK_GREEN + "Poison I");
		}
		// Only the exact strings "1" to "5" are accepted. For "6" or "01", the hint is sent and no
		// new line is added, but the old Poison line has already been removed, so the item is
		// returned with no Poison line at all.
		if(args.length > 1)
		{
			if(args[1].equals("1"))
			{
				lore.add(ChatColor.DARK_GREEN + "Poison I");
			}
			else if(args[1].equals("2"))
			{
				lore.add(ChatColor.DARK_GREEN + "Poison II");
			}
			else if(args[1].equals("3"))
			{
				lore.add(ChatColor.DARK_GREEN + "Poison III");
			}
			else if(args[1].equals("4"))
			{
				lore.add(ChatColor.DARK_GREEN + "Poison IV");
			}
			else if(args[1].equals("5"))
			{
				lore.add(ChatColor.DARK_GREEN + "Poison V");
			}
			else
			{
				player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
			}
		}
        // The rebuilt list replaces all of the lore. Other lines keep their order, and the
        // enchantment line goes last.
        im.setLore(lore);
        is.setItemMeta(im);
        // Durability and amount read from the original stack are set again on the copy before it
        // goes back into the hand.
        is.setDurability(durability);
        is.setAmount(amount);
        player.setItemInHand(is);
		return;
	}
	
	/**
	 * Same steps as enchantPoison, using the "HPSteal" text in dark red.
	 */
	@SuppressWarnings("deprecation")
	public void enchantHPSteal(Player player, String[] args)
	{
		// enchant hpsteal
		ItemStack item = player.getItemInHand();
		short durability = item.getDurability();
		int amount = item.getAmount();
		player.getInventory().setItemInHand(null);
		ItemStack is = new ItemStack(item);
		ItemMeta im = is.getItemMeta();
		List<String> lore = new ArrayList<String>();
		List<String> currLore = item.getItemMeta().getLore();
		if(item.getItemMeta().hasLore())
		{
			for(int i = 0; i < currLore.size(); i++)
			{
				// For example, an old "HPSteal IV" line contains "HPSteal I" and is removed; an
				// old "HPSteal V" line is caught by the second test.
				if(!currLore.get(i).contains("HPSteal I") && !currLore.get(i).contains("HPSteal V"))
				{
					lore.add(currLore.get(i));
				}
			}
		}
		if(args.length == 1)
		{
			lore.add(ChatColor.DARK_RED + "HPSteal I");
		}
		if(args.length > 1)
		{
			if(args[1].equals("1"))
			{
				lore.add(ChatColor.DARK_RED + "HPSteal I");
			}
			else if(args[1].equals("2"))
			{
				lore.add(ChatColor.DARK_RED + "HPSteal II");
			}
			else if(args[1].equals("3"))
			{
				lore.add(ChatColor.DARK_RED + "HPSteal III");
			}
			else if(args[1].equals("4"))
			{
				lore.add(ChatColor.DARK_RED + "HPSteal IV");
			}
			else if(args[1].equals("5"))
			{
				lore.add(ChatColor.DARK_RED + "HPSteal V");
			}
			else
			{
				player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
			}
		}
        im.setLore(lore);
        is.setItemMeta(im);
        is.setDurability(durability);
        is.setAmount(amount);
        player.setItemInHand(is);
		return;
	}
	
	/**
	 * Same steps as enchantPoison, using the "Freeze" text in blue.
	 */
	@SuppressWarnings("deprecation")
	public void enchantFreeze(Player player, String[] args)
	{
		// enchant freeze
		ItemStack item = player.getItemInHand();
		short durability = item.getDurability();
		int amount = item.getAmount();
		player.getInventory().setItemInHand(null);
		ItemStack is = new ItemStack(item);
		ItemMeta im = is.getItemMeta();
		List<String> lore = new ArrayList<String>();
		List<String> currLore = item.getItemMeta().getLore();
		if(item.getItemMeta().hasLore())
		{
			for(int i = 0; i < currLore.size(); i++)
			{
				if(!currLore.get(i).contains("Freeze I") && !currLore.get(i).contains("Freeze V"))
				{
					lore.add(currLore.get(i));
				}
			}
		}
		if(args.length == 1)
		{
			lore.add(ChatColor.BLUE + "Freeze I");
		}
		if(args.length > 1)
		{
			if(args[1].equals("1"))
			{
				lore.add(ChatColor.BLUE + "Freeze I");
			}
			else if(args[1].equals("2"))
			{
				lore.add(ChatColor.BLUE + "Freeze II");
			}
			else if(args[1].equals("3"))
			{
				lore.add(ChatColor.BLUE + "Freeze III");
			}
			else if(args[1].equals("4"))
			{
				lore.add(ChatColor.BLUE + "Freeze IV");
			}
			else if(args[1].equals("5"))
			{
				lore.add(ChatColor.BLUE + "Freeze V");
			}
			else
			{
				// The previous Freeze line is already gone at this point, so a bad level leaves
				// the item unenchanted for Freeze.
				player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
			}
		}
        im.setLore(lore);
        is.setItemMeta(im);
        is.setDurability(durability);
        is.setAmount(amount);
        player.setItemInHand(is);
		return;
	}
	
	/**
	 * Same steps as enchantPoison, using the "Lightning" text in gold.
	 */
	@SuppressWarnings("deprecation")
	public void enchantLightning(Player player, String[] args)
	{
		// enchant lightning
		ItemStack item = player.getItemInHand();
		short durability = item.getDurability();
		int amount = item.getAmount();
		player.getInventory().setItemInHand(null);
		ItemStack is = new ItemStack(item);
		ItemMeta im = is.getItemMeta();
		List<String> lore = new ArrayList<String>();
		List<String> currLore = item.getItemMeta().getLore();
		if(item.getItemMeta().hasLore())
		{
			for(int i = 0; i < currLore.size(); i++)
			{
				if(!currLore.get(i).contains("Lightning I") && !currLore.get(i).contains("Lightning V"))
				{
					lore.add(currLore.get(i));
				}
			}
		}
		if(args.length == 1)
		{
			lore.add(ChatColor.GOLD + "Lightning I");
		}
		if(args.length > 1)
		{
			if(args[1].equals("1"))
			{
				lore.add(ChatColor.GOLD + "Lightning I");
			}
			else if(args[1].equals("2"))
			{
				lore.add(ChatColor.GOLD + "Lightning II");
			}
			else if(args[1].equals("3"))
			{
				lore.add(ChatColor.GOLD + "Lightning III");
			}
			else if(args[1].equals("4"))
			{
				lore.add(ChatColor.GOLD + "Lightning IV");
			}
			else if(args[1].equals("5"))
			{
				lore.add(ChatColor.GOLD + "Lightning V");
			}
			else
			{
				player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
			}
		}
        // Only the lore changes; the item's type and other metadata come through unchanged from
        // the copied stack.
        im.setLore(lore);
        is.setItemMeta(im);
        is.setDurability(durability);
        is.setAmount(amount);
        player.setItemInHand(is);
		return;
	}
	
	/**
	 * Same steps as enchantPoison, using the "Blind" text in dark gray.
	 */
	@SuppressWarnings("deprecation")
	public void enchantBlind(Player player, String[] args)
	{
		// enchant blind
		ItemStack item = player.getItemInHand();
		short durability = item.getDurability();
		int amount = item.getAmount();
		player.getInventory().setItemInHand(null);
		ItemStack is = new ItemStack(item);
		ItemMeta im = is.getItemMeta();
		List<String> lore = new ArrayList<String>();
		List<String> currLore = item.getItemMeta().getLore();
		if(item.getItemMeta().hasLore())
		{
			for(int i = 0; i < currLore.size(); i++)
			{
				// Matching is case-sensitive text search on each lore line, and it includes the
				// color code prefix, which the contains test ignores.
				if(!currLore.get(i).contains("Blind I") && !currLore.get(i).contains("Blind V"))
				{
					lore.add(currLore.get(i));
				}
			}
		}
		if(args.length == 1)
		{
			lore.add(ChatColor.DARK_GRAY + "Blind I");
		}
		if(args.length > 1)
		{
			if(args[1].equals("1"))
			{
				lore.add(ChatColor.DARK_GRAY + "Blind I");
			}
			else if(args[1].equals("2"))
			{
				lore.add(ChatColor.DARK_GRAY + "Blind II");
			}
			else if(args[1].equals("3"))
			{
				lore.add(ChatColor.DARK_GRAY + "Blind III");
			}
			else if(args[1].equals("4"))
			{
				lore.add(ChatColor.DARK_GRAY + "Blind IV");
			}
			else if(args[1].equals("5"))
			{
				lore.add(ChatColor.DARK_GRAY + "Blind V");
			}
			else
			{
				player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
			}
		}
        im.setLore(lore);
        is.setItemMeta(im);
        is.setDurability(durability);
        is.setAmount(amount);
        player.setItemInHand(is);
		return;
	}
	
	/**
	 * Same steps as enchantPoison, using the "Throw" text in gray.
	 */
	@SuppressWarnings("deprecation")
	public void enchantThrow(Player player, String[] args)
	{
		// enchant throw
		ItemStack item = player.getItemInHand();
		short durability = item.getDurability();
		int amount = item.getAmount();
		player.getInventory().setItemInHand(null);
		ItemStack is = new ItemStack(item);
		ItemMeta im = is.getItemMeta();
		List<String> lore = new ArrayList<String>();
		List<String> currLore = item.getItemMeta().getLore();
		if(item.getItemMeta().hasLore())
		{
			for(int i = 0; i < currLore.size(); i++)
			{
				if(!currLore.get(i).contains("Throw I") && !currLore.get(i).contains("Throw V"))
				{
					lore.add(currLore.get(i));
				}
			}
		}
		if(args.length == 1)
		{
			lore.add(ChatColor.GRAY + "Throw I");
		}
		if(args.length > 1)
		{
			if(args[1].equals("1"))
			{
				lore.add(ChatColor.GRAY + "Throw I");
			}
			else if(args[1].equals("2"))
			{
				lore.add(ChatColor.GRAY + "Throw II");
			}
			else if(args[1].equals("3"))
			{
				lore.add(ChatColor.GRAY + "Throw III");
			}
			else if(args[1].equals("4"))
			{
				lore.add(ChatColor.GRAY + "Throw IV");
			}
			else if(args[1].equals("5"))
			{
				lore.add(ChatColor.GRAY + "Throw V");
			}
			else
			{
				player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
			}
		}
        im.setLore(lore);
        is.setItemMeta(im);
        is.setDurability(durability);
        is.setAmount(amount);
        // Puts the rebuilt stack into the hand that was emptied at the start, keeping the original
        // durability and amount.
        player.setItemInHand(is);
		return;
	}
}
