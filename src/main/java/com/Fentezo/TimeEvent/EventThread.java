/*
 * Each run lowers every lit stone's count; at zero the block becomes a sign post again with the
 * stone's saved data, and the stone moves from the lit list back to the waiting map.
 */
package com.Fentezo.TimeEvent;

import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

class EventThread extends Thread
{
	private TimeEvent plugin;
	
	EventThread(TimeEvent plugin)
	{
		this.plugin = plugin;
	}
	
	@Override
	public void run()
	{
		if(plugin.activeStone.isEmpty())
			return;
		
		EventStone stone;
		Iterator<EventStone> stonei = plugin.activeStone.iterator();
		Block block;
		World world;
		
		while(stonei.hasNext())
		{
			stone = stonei.next();
	    	stone.active--;
			// onEnable schedules this every tick, so the count of 16 set on lighting reaches zero
			// on the 16th run.
			if(stone.active <= 0)
			{
				world = plugin.getServer().getWorld(stone.world);
		        block = world.getBlockAt(stone.x, stone.y, stone.z);
				block.setTypeIdAndData(Material.SIGN_POST.getId(), stone.orig, true);
				stonei.remove();
				plugin.eventStone.put(block, stone);
			}
		}
	}
}
