// Stand-in for chat colours: each prints the game's colour code.
package org.bukkit;

public enum ChatColor
{
	/**
	 * Only four of Bukkit's colours.
	 */
	RED('c'), YELLOW('e'), GREEN('a'), BLUE('9');
	
	private final char code;
	
	ChatColor(char code)
	{
		this.code = code;
	}
	
	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}
}
