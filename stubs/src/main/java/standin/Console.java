// Stand-in for the Bukkit server's console and a player: Steve, and a zombie in front of him.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Reads standard input line by line until it ends or a line reads "stop", then acts on each line:
 * it dispatches a slash command as Steve, grants a permission, sets his held item or health, fires
 * a hit, click or enchant event through the plugin manager, or advances the scheduler. It then
 * prints Steve's item and health and the zombie's effects and velocity. A line that fails to parse
 * prints the hint instead.
 */
public class Console {
	private static final String HINT = "Lines: /<command line>, perm <node>, hold <MATERIAL> [amount] [durability], "
			+ "health <points>, hit, click [ACTION], enchant <cost> <ENCHANTMENT:level>..., wait <ticks>, stop";

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(System.getProperty("plugins.folder", "plugins")));
		server.loadPlugin();
		// Steve stands on the ground looking ahead and down; the zombie stands two blocks ahead.
		Player steve = new Player("Steve", new Location(server.getWorld(), 0.5, 64, 0.5, 0, 30));
		LivingEntity zombie = new LivingEntity(new Location(server.getWorld(), 0.5, 64, 2.5, 180, 0));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (line.isBlank()) {
				continue;
			}
			try {
				run(server, steve, zombie, line.trim());
			} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
				System.out.println(HINT);
				continue;
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
			System.out.println("Steve holds " + steve.getItemInHand() + "; health " + steve.getHealth()
					+ "; zombie effects " + zombie.getActivePotionEffects() + ", velocity " + zombie.getVelocity());
		}
		server.stop();
	}

	private static void run(Server server, Player steve, LivingEntity zombie, String line) {
		String[] words = line.split(" +");
		if (line.startsWith("/")) {
			server.dispatchCommand(steve, line.substring(1));
		} else if (words[0].equals("perm")) {
			steve.addPermission(words[1]);
		} else if (words[0].equals("hold")) {
			ItemStack item = new ItemStack(Material.valueOf(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1);
			item.setDurability(words.length > 3 ? Short.parseShort(words[3]) : 0);
			steve.setItemInHand(item);
		} else if (words[0].equals("health")) {
			steve.setHealth(Double.parseDouble(words[1]));
		} else if (words[0].equals("hit")) {
			server.getPluginManager().callEvent(new EntityDamageByEntityEvent(steve, zombie));
		} else if (words[0].equals("click")) {
			Action action = words.length > 1 ? Action.valueOf(words[1]) : Action.LEFT_CLICK_AIR;
			server.getPluginManager().callEvent(new PlayerInteractEvent(steve, action));
		} else if (words[0].equals("enchant")) {
			int cost = Integer.parseInt(words[1]);
			Map<Enchantment, Integer> chosen = new LinkedHashMap<Enchantment, Integer>();
			for (String word : Arrays.copyOfRange(words, 2, words.length)) {
				String[] enchantment = word.split(":");
				chosen.put(Enchantment.valueOf(enchantment[0]), Integer.parseInt(enchantment[1]));
			}
			ItemStack item = steve.getItemInHand();
			Block table = new Block(server.getWorld(), 0, 64, -2, Material.ENCHANTMENT_TABLE);
			server.getPluginManager().callEvent(new EnchantItemEvent(table, item, cost, chosen));
			chosen.forEach(item::addEnchantment);
		} else if (words[0].equals("wait")) {
			server.getScheduler().advance(Long.parseLong(words[1]));
		} else {
			throw new IllegalArgumentException(line);
		}
	}
}
