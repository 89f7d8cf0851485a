// Stand-in for the Bukkit API: an entity with health and potion effects, one effect per type.
package org.bukkit.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<PotionEffectType, PotionEffect>(PotionEffectType.class);
	private double health = 20;

	public LivingEntity(Location location) {
		super(location);
	}

	/** The newer effect of a type replaces the older one. */
	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return effects.values();
	}

	public double getHealth() {
		return health;
	}

	/** Kept as given: the plugin clamps health itself. */
	public void setHealth(double health) {
		this.health = health;
	}
}
