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

	/** Health stays between 0 and the maximum, 20, as on a server. */
	public void setHealth(double health) {
		if (health < 0 || health > 20) {
			throw new IllegalArgumentException("Health must be between 0 and 20");
		}
		this.health = health;
	}
}
