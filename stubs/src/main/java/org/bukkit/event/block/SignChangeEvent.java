// Stand-in: a player writes the lines of a sign.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class SignChangeEvent extends BlockEvent
{
	private final Player player;
	private final String[] lines;
	
	public SignChangeEvent(Block block, Player player, String[] lines)
	{
		super(Type.SIGN_CHANGE, block);
		this.player = player;
		this.lines = lines;
	}
	
	public Player getPlayer()
	{
		return player;
	}
	
	/**
	 * Unlike Bukkit, no getLine or setLine here.
	 */
	public String[] getLines()
	{
		return lines;
	}
}
