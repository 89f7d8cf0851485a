// Stand-in for the Bukkit API: a flat world, stone below y 64 and air above, that records lightning.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;

public class World {
	private final List<Location> strikes = new ArrayList<Location>();

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z, y < 64 ? Material.STONE : Material.AIR);
	}

	public void strikeLightning(Location location) {
		strikes.add(location);
		System.out.println("Lightning strikes at " + location);
	}

	/** Host: every strike so far. */
	public List<Location> getStrikes() {
		return strikes;
	}
}
