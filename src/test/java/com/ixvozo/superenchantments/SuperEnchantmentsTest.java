/*
 * Drives the plugin end to end: before each test a new server loads it from plugin.yml with its
 * data under a fresh temporary folder. Steve stands at (0.5, 64, 0.5) looking down at yaw 20 and
 * pitch 30, and a zombie stands two blocks along +z. Tests then send commands or fire hit, click
 * and enchant events and check what changed.
 */
package com.ixvozo.superenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plugin from plugin.yml into the stand-in server, then types commands and sends events as the
 * console does.
 */
class SuperEnchantmentsTest {
	private static final String PERMISSION_ERROR = "\u00a7cError: You do not have permission to use this enchantment!";

	@TempDir
	Path pluginsFolder;
	Server server;
	Player steve;
	LivingEntity zombie;

	@BeforeEach
	void start() throws Exception {
		server = new Server(pluginsFolder.toFile());
		server.loadPlugin();
		// This look gives the direction (-cos 30 sin 20, -sin 30, cos 30 cos 20), about (-0.296,
		// -0.5, 0.814), which the Throw and Lightning tests rely on.
		steve = new Player("Steve", new Location(server.getWorld(), 0.5, 64, 0.5, 20, 30));
		zombie = new LivingEntity(new Location(server.getWorld(), 0.5, 64, 2.5, 180, 0));
	}

	/**
	 * Returns the very object now held, so callers can still change it, as the first test does
	 * with durability; with no lore the item has no meta.
	 */
	ItemStack hold(Material type, String... lore) {
		ItemStack item = new ItemStack(type, 1);
		ItemMeta meta = item.getItemMeta();
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		steve.setItemInHand(item);
		return item;
	}

	String lastMessage() {
		List<String> messages = steve.getMessages();
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	PotionEffect effect(PotionEffectType type) {
		return zombie.getActivePotionEffects().stream().filter(e -> e.getType() == type).findFirst().orElse(null);
	}

	void hit() {
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(steve, zombie));
	}

	void click(Action action) {
		server.getPluginManager().callEvent(new PlayerInteractEvent(steve, action));
	}

	@Test
	void commandReplacesTheTagAndKeepsTheRestOfTheItem() {
		hold(Material.DIAMOND_SWORD, "\u00a72Poison I", "Sharp").setDurability((short) 7);
		steve.addPermission("senchant.poison");
		server.dispatchCommand(steve, "senchant poison 3");
		ItemStack item = steve.getItemInHand();
		assertEquals(List.of("Sharp", "\u00a72Poison III"), item.getItemMeta().getLore());
		assertEquals(7, item.getDurability());
		assertEquals(1, item.getAmount());
	}

	@Test
	void commandMessages() {
		server.dispatchCommand(steve, "senchant");
		assertEquals("\u00a76Usage: /senchant <enchantment> [level]", lastMessage());
		server.dispatchCommand(steve, "senchant list");
		assertEquals(1, steve.getMessages().size());
		steve.addPermission("senchant.list");
		server.dispatchCommand(steve, "senchant list");
		assertEquals("\u00a76Enchantments: Poison, HPSteal, Freeze, Lightning, Blind, Throw.", lastMessage());
		server.dispatchCommand(steve, "senchant poison");
		assertEquals("\u00a7cError: You can't enchant nothing!", lastMessage());
		hold(Material.DIAMOND_SWORD);
		server.dispatchCommand(steve, "senchant freeze");
		assertEquals(PERMISSION_ERROR, lastMessage());
		assertFalse(steve.getItemInHand().hasItemMeta());
		// Player.hasPermission matches exact nodes only, so this grant counts only where the
		// plugin asks for senchant.* by name.
		steve.addPermission("senchant.*");
		server.dispatchCommand(steve, "senchant poison 6");
		assertEquals("\u00a76Enchantment levels: 1-5", lastMessage());
		server.dispatchCommand(steve, "senchant fly");
		assertEquals("\u00a76Use /senchant list to see a list of enchantments.", lastMessage());
		List<String> consoleMessages = new ArrayList<String>();
		// A method reference makes a CommandSender that is not a Player and collects what it is
		// sent.
		server.dispatchCommand(consoleMessages::add, "senchant list");
		assertEquals(List.of("\u00a7cError: Only players can use this command!"), consoleMessages);
	}

	@Test
	void hitAppliesEveryLoreLine() {
		hold(Material.DIAMOND_SWORD, "\u00a72Poison IV", "\u00a79Freeze V");
		// A hit on an entity that is not living comes first; callEvent rethrows what a listener
		// throws, so this checks the plugin passes over it.
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(steve, new Entity(zombie.getLocation())));
		hit();
		// Poison IV gives amplifier 3, its level minus one, for 100 ticks; Freeze V gives slowness
		// with amplifier 6.
		assertEquals(100, effect(PotionEffectType.POISON).getDuration());
		assertEquals(3, effect(PotionEffectType.POISON).getAmplifier());
		assertEquals(160, effect(PotionEffectType.SLOW).getDuration());
		assertEquals(6, effect(PotionEffectType.SLOW).getAmplifier());
	}

	@Test
	void hpStealHealsByItsLevelUpToTwenty() {
		hold(Material.DIAMOND_SWORD, "\u00a74HPSteal IV");
		steve.setHealth(18);
		hit();
		// HPSteal IV at 18 would reach 22, so it stops at 20, since setHealth throws above 20; a
		// second hit at full health keeps 20.
		assertEquals(20, steve.getHealth());
		hit();
		assertEquals(20, steve.getHealth());
		hold(Material.DIAMOND_SWORD, "\u00a74HPSteal II");
		steve.setHealth(10);
		hit();
		assertEquals(12, steve.getHealth());
	}

	@Test
	void throwLaunchesTheTargetAlongTheLook() {
		hold(Material.DIAMOND_SWORD, "\u00a77Throw II");
		hit();
		Vector direction = steve.getLocation().getDirection();
		// With the look above, Throw II gives about (-1.18, 256, 3.26): the look's x and z times
		// 4, and 256 up.
		assertEquals(direction.getX() * 4, zombie.getVelocity().getX());
		assertEquals(256, zombie.getVelocity().getY());
		assertEquals(direction.getZ() * 4, zombie.getVelocity().getZ());
	}

	@Test
	void leftClickStrikesLightningWithACooldown() {
		hold(Material.DIAMOND_SWORD, "Sharp", "\u00a76Lightning III");
		List<Location> strikes = server.getWorld().getStrikes();
		click(Action.RIGHT_CLICK_BLOCK);
		assertTrue(strikes.isEmpty());
		click(Action.LEFT_CLICK_BLOCK);
		assertEquals(1, strikes.size());
		// The eyes at 65.62 drop 0.5 per unit along the ray and pass y 64 near 3.25, where x is
		// about -0.46 and z about 3.15, so the strike hits stone at (-1, 63, 3).
		assertEquals(steve.getTargetBlock(null, 10).getLocation().toString(), strikes.get(0).toString());
		click(Action.LEFT_CLICK_AIR);
		// Clicks up to 149 ticks after the strike are ignored; by tick 150 the cooldown is over.
		server.getScheduler().advance(149);
		click(Action.LEFT_CLICK_AIR);
		assertEquals(1, strikes.size());
		server.getScheduler().advance(1);
		click(Action.LEFT_CLICK_AIR);
		assertEquals(2, strikes.size());
	}

	@Test
	void enchantingTableTurnsAnEnchantmentIntoPoisonOnAWoodenSwordOnly() {
		Block table = new Block(server.getWorld(), 0, 64, -2, Material.ENCHANTMENT_TABLE);
		int poisoned = 0, kept = 0;
		// Turning the enchantment into Poison is random, so 200 swords are tried and both outcomes
		// must occur.
		for (int sword = 0; sword < 200; sword++) {
			ItemStack item = new ItemStack(Material.WOOD_SWORD, 1);
			// A mutable copy, because Map.of is immutable and the plugin empties this map when it
			// gives Poison.
			Map<Enchantment, Integer> chosen = new HashMap<Enchantment, Integer>(Map.of(Enchantment.DAMAGE_ALL, 1));
			server.getPluginManager().callEvent(new EnchantItemEvent(table, item, 12, chosen));
			if (chosen.isEmpty()) {
				assertEquals(List.of("\u00a72Poison I"), item.getItemMeta().getLore());
				poisoned++;
			} else {
				assertNull(item.getItemMeta().getLore());
				kept++;
			}
		}
		assertTrue(poisoned > 0 && kept > 0);
		ItemStack diamond = new ItemStack(Material.DIAMOND_SWORD, 1);
		Map<Enchantment, Integer> chosen = new HashMap<Enchantment, Integer>(Map.of(Enchantment.DAMAGE_ALL, 1));
		server.getPluginManager().callEvent(new EnchantItemEvent(table, diamond, 12, chosen));
		assertEquals(Map.of(Enchantment.DAMAGE_ALL, 1), chosen);
		assertNull(diamond.getItemMeta().getLore());
	}

	@Test
	void stoppingSavesTheConfig() {
		server.stop();
		// The file lands in the data folder named by plugin.yml.
		assertTrue(new File(pluginsFolder.toFile(), "SuperEnchantments/config.yml").isFile());
	}
}
