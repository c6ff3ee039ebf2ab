// Stand-in for a world: a clock in ticks and blocks kept by position.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World
{
	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	/** What was dropped in this world, in order. */
	public final List<ItemStack> drops = new ArrayList<ItemStack>();
	private long time;
	
	World(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	public Block getBlockAt(int x, int y, int z)
	{
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
	}
	
	/**
	 * Never wraps; Bukkit's getTime stays below 24000.
	 */
	public long getTime()
	{
		return time;
	}
	
	public void setTime(long time)
	{
		this.time = time;
	}
	
	public void dropItemNaturally(Location location, ItemStack item)
	{
		drops.add(item);
	}
}
