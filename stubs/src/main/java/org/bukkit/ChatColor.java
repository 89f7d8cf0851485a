// Stand-in for the Bukkit API: the chat colors the plugin uses, each written as § and its code.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), DARK_RED('4'), BLUE('9'), GOLD('6'), DARK_GRAY('8'), GRAY('7'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
