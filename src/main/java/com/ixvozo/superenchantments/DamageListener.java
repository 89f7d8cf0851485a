/*
 * Reads the lore lines on the item a player holds and turns named enchantments with a Roman
 * numeral level into effects. When a player hits a living entity, it applies poison, healing,
 * slowness, blindness or a launch. When a player left-clicks, it strikes lightning at the block
 * they look at. Each line is matched with substring checks, so several enchantment lines on one
 * item all take effect in one hit. Lightning is gated by a per-player metadata flag that a delayed
 * task clears, so the flag set in one click blocks further strikes until that task runs.
 */
package com.ixvozo.superenchantments;

import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class DamageListener implements Listener {

	/**
	 * Owner for the cooldown metadata and the scheduled tasks. The removal in each scheduled task
	 * must use this same plugin that set the value.
	 */
	Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("SuperEnchantments");

	/**
	 * Registers this instance with the server's plugin manager on construction, so creating it
	 * once is enough for both handlers to receive events; the cooldown code uses the plugin field
	 * rather than this parameter.
	 */
	public DamageListener(SuperEnchantments plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onDamage(EntityDamageByEntityEvent event) {
		// Only hits where the attacker is itself a player and the target is living go on; damage
		// dealt by a projectile or a mob has another damager and is ignored.
		if (event.getDamager() instanceof Player && event.getEntity() instanceof LivingEntity) {
			Player damager = (Player) event.getDamager();
			// Only hits on living entities get here, so the cast is safe.
			LivingEntity damaged = (LivingEntity) event.getEntity();
			// Items without meta or without lore carry no enchantment lines, so the loop is
			// skipped for them.
			if (damager.getItemInHand().hasItemMeta() && damager.getItemInHand().getItemMeta().hasLore()) {
				// Every lore line is checked for an enchantment
				Iterator<String> loreIterator = damager.getItemInHand().getItemMeta().getLore().iterator();
				while (loreIterator.hasNext()) {
					String lore = loreIterator.next();
					if (lore.contains("Poison")) {
						if (lore.contains("IV")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 3));
						} else if (lore.contains("V")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 4));
						} else if (lore.contains("III")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 2));
						} else if (lore.contains("II")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 1));
						} else if (lore.contains("I")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 0));
						}
					}
					if (lore.contains("HPSteal")) {
						if (lore.contains("IV")) {
							// The attacker is healed by the enchantment level and capped at 20.
							// For example, at 18 health with level IV, min(18 + 4, 20) gives 20.
							// At 20 or more the outer check skips healing entirely.
							double addedHealth = 4;
							double baseHealth = damager.getHealth();
							if (damager.getHealth() < 20) {
								damager.setHealth(Math.min(baseHealth + addedHealth, 20));
								if (damager.getHealth() > 20) {
									damager.setHealth(20);
								}
							}
						} else if (lore.contains("V")) {
							double addedHealth = 5;
							double baseHealth = damager.getHealth();
							if (damager.getHealth() < 20) {
								damager.setHealth(Math.min(baseHealth + addedHealth, 20));
								if (damager.getHealth() > 20) {
									damager.setHealth(20);
								}
							}
						} else if (lore.contains("III")) {
							double addedHealth = 3;
							double baseHealth = damager.getHealth();
							if (damager.getHealth() < 20) {
								damager.setHealth(Math.min(baseHealth + addedHealth, 20));
								if (damager.getHealth() > 20) {
									damager.setHealth(20);
								}
							}
						} else if (lore.contains("II")) {
							double addedHealth = 2;
							double baseHealth = damager.getHealth();
							if (damager.getHealth() < 20) {
								damager.setHealth(Math.min(baseHealth + addedHealth, 20));
								if (damager.getHealth() > 20) {
									damager.setHealth(20);
								}
							}
						} else if (lore.contains("I")) {
							double addedHealth = 1;
							double baseHealth = damager.getHealth();
							if (damager.getHealth() < 20) {
								damager.setHealth(Math.min(baseHealth + addedHealth, 20));
								if (damager.getHealth() > 20) {
									damager.setHealth(20);
								}
							}
						}
					}
					if (lore.contains("Freeze")) {
						if (lore.contains("IV")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 140, 6));
						} else if (lore.contains("V")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 160, 6));
						} else if (lore.contains("III")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 120, 6));
						} else if (lore.contains("II")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 80, 6));
						} else if (lore.contains("I")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 40, 6));
						}
					}
					if (lore.contains("Blind")) {
						if (lore.contains("IV")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 160, 0));
						} else if (lore.contains("V")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 0));
						} else if (lore.contains("III")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 120, 0));
						} else if (lore.contains("II")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 80, 0));
						} else if (lore.contains("I")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 40, 0));
						}
					}
					if (lore.contains("Throw")) {
						Vector dir = damager.getLocation().getDirection();
						// The horizontal part follows where the attacker faces, and getDirection
						// gives a unit vector, so x and z stay within -1 to 1. The vertical part
						// is fixed at 64 before scaling, so the launch is almost straight up. For
						// example, level II multiplies by 4, giving a vertical velocity of 256.
						Vector vec = new Vector(dir.getX(), 64, dir.getZ());
						if (lore.contains("IV")) {
							damaged.setVelocity(vec.multiply(8));
						} else if (lore.contains("V")) {
							damaged.setVelocity(vec.multiply(10));
						} else if (lore.contains("III")) {
							damaged.setVelocity(vec.multiply(6));
						} else if (lore.contains("II")) {
							damaged.setVelocity(vec.multiply(4));
						} else if (lore.contains("I")) {
							damaged.setVelocity(vec.multiply(2));
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		final Player player = event.getPlayer();
		// The target block is looked up, up to 10 blocks away, on every interaction before the
		// action is checked; with a null set, only air is seen through.
		Location target = player.getTargetBlock(null, 10).getLocation();
		// Only left clicks, at a block or into the air, can strike; right clicks and physical
		// actions do nothing.
		if (event.getAction() == Action.LEFT_CLICK_BLOCK || event.getAction() == Action.LEFT_CLICK_AIR) {
			if (player.getItemInHand().hasItemMeta() && player.getItemInHand().getItemMeta().hasLore()) {
				// As in onDamage, every lore line is scanned here.
				for (String lore : player.getItemInHand().getItemMeta().getLore()) {
					if (lore.contains("Lightning")) {
						if (lore.contains("IV")) {
							// The metadata flag is the cooldown: while it is present, clicks do
							// nothing. Once a strike sets it, a second Lightning line on the same
							// item is also skipped within the same click.
							if (!player.hasMetadata("lightningCooldown")) {
								player.getWorld().strikeLightning(target);
								player.setMetadata("lightningCooldown", new FixedMetadataValue(plugin, 0));
								// The delayed task runs on the main server thread after the given
								// number of ticks and clears the flag, ending the cooldown. Higher
								// levels get shorter waits, 125 ticks for IV here.
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										player.removeMetadata("lightningCooldown", plugin);
									}
								}, 125L);
							}
						} else if (lore.contains("V")) {
							// Level V has the shortest cooldown, 100 ticks or five seconds.
							if (!player.hasMetadata("lightningCooldown")) {
								player.getWorld().strikeLightning(target);
								player.setMetadata("lightningCooldown", new FixedMetadataValue(plugin, 0));
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										player.removeMetadata("lightningCooldown", plugin);
									}
								}, 100L);
							}
						} else if (lore.contains("III")) {
							if (!player.hasMetadata("lightningCooldown")) {
								player.getWorld().strikeLightning(target);
								player.setMetadata("lightningCooldown", new FixedMetadataValue(plugin, 0));
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										player.removeMetadata("lightningCooldown", plugin);
									}
								}, 150L);
							}
						} else if (lore.contains("II")) {
							if (!player.hasMetadata("lightningCooldown")) {
								player.getWorld().strikeLightning(target);
								player.setMetadata("lightningCooldown", new FixedMetadataValue(plugin, 0));
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										player.removeMetadata("lightningCooldown", plugin);
									}
								}, 175L);
							}
						} else if (lore.contains("I")) {
							if (!player.hasMetadata("lightningCooldown")) {
								player.getWorld().strikeLightning(target);
								player.setMetadata("lightningCooldown", new FixedMetadataValue(plugin, 0));
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										player.removeMetadata("lightningCooldown", plugin);
									}
								}, 200L);
							}
						}
					}
				}
			}
		}
	}

}
