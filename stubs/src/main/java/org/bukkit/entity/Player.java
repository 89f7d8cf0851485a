// Stand-in for the Bukkit API: a player, who holds an item, has permissions and metadata and gets messages.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class Player extends LivingEntity implements CommandSender {
	private static final double EYE_HEIGHT = 1.62;
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> permissions = new HashSet<String>();
	private final Map<String, List<MetadataValue>> metadata = new HashMap<String, List<MetadataValue>>();
	private final List<String> messages = new ArrayList<String>();

	public Player(String name, Location location) {
		super(location);
		this.name = name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	/** Host: grants a permission node. Only granted nodes are held; there are no wildcards. */
	public void addPermission(String node) {
		permissions.add(node);
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + message);
	}

	/** Host: every message so far. */
	public List<String> getMessages() {
		return messages;
	}

	/** Walks the look ray from the eyes and gives the first solid block, else the block at its end. */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		Location feet = getLocation();
		Vector direction = feet.getDirection();
		Block block = null;
		for (double distance = 0; distance <= maxDistance; distance += 0.05) {
			block = getWorld().getBlockAt((int) Math.floor(feet.getX() + direction.getX() * distance),
					(int) Math.floor(feet.getY() + EYE_HEIGHT + direction.getY() * distance),
					(int) Math.floor(feet.getZ() + direction.getZ() * distance));
			if (block.getType() != Material.AIR) {
				break;
			}
		}
		return block;
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key) && !metadata.get(key).isEmpty();
	}

	/** Replaces the value of that key that the same plugin owns. */
	public void setMetadata(String key, MetadataValue value) {
		removeMetadata(key, value.getOwningPlugin());
		metadata.computeIfAbsent(key, k -> new ArrayList<MetadataValue>()).add(value);
	}

	public void removeMetadata(String key, Plugin owner) {
		if (metadata.containsKey(key)) {
			metadata.get(key).removeIf(value -> value.getOwningPlugin() == owner);
		}
	}
}
