/*
 * Reacts to lib24time's time-change event for one world by walking the waiting stones in that
 * world. A stone whose time equals the event's time becomes a redstone torch and moves to the lit
 * list with a count of 16. A stone still standing as a sign post shows the time left instead. A
 * stone whose block is neither is dropped from the map.
 */
package com.Fentezo.TimeEvent;

import com.Fentezo.lib24time.event.TimeChangeEvent;
import com.Fentezo.lib24time.lib24time;

import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.event.CustomEventListener;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;

class TimeEventCustomListener extends CustomEventListener implements Listener
{
	final TimeEvent plugin;
	
	TimeEventCustomListener(TimeEvent instance)
    {
        plugin = instance;
    }
	public void onCustomEvent(Event customEvent)
	{
		if(!(customEvent instanceof TimeChangeEvent))
			return;
		
		TimeChangeEvent event = (TimeChangeEvent) customEvent;
        EventStone stone;
        Block sign;
        World world = event.getWorld();
        String worldS = world.getName();
        // Compared by exact string equality with each stone's stored time.
        String now = event.getTime();
        
        for (Iterator<EventStone> it = plugin.eventStone.values().iterator(); it.hasNext();)
        {
        	stone = it.next();
        	// Looked up in the event's world before the world check; it is only used when the
        	// names match.
        	sign = world.getBlockAt(stone.x, stone.y, stone.z);
        	if(stone.world.equals(worldS))
        	{
        		if(stone.time.equals(now))
        		{
        			sign.setType(Material.REDSTONE_TORCH_ON);
        			// The tick task lowers this once per tick, so the torch stays lit for 16 ticks
        			// before the sign comes back.
        			stone.active = 16;
        			plugin.activeStone.add(stone);
        			// Removing through the iterator keeps the loop over the map valid while the
        			// stone moves to the lit list.
        			it.remove();
        		}
        		else if(sign.getType() == Material.SIGN_POST)
        		{
        			Sign stateSign = (Sign) sign.getState();
        			String countDown = lib24time.countdown(world, stone.time);
        			stateSign.setLine(0, ChatColor.YELLOW + "Time" + ChatColor.GREEN + "Event");
        			stateSign.setLine(1, "");
        			stateSign.setLine(2, ChatColor.BLUE + "Time left:");
        			// The countdown is split on ":" and the first two parts are shown as hours and
        			// minutes, so "3:25" would read "3h 25m".
        			stateSign.setLine(3, ChatColor.BLUE + countDown.split(":")[0] + "h " + countDown.split(":")[1] + "m");
        			stateSign.update();
        		}
        		else
        		{
        			plugin.info2log("No sign at " + stone.x + "," + stone.y + "," + stone.z);
        			// The block is no longer a sign post, for example because it was replaced
        			// without a break event, so the stone is forgotten and is not written by the
        			// next save.
        			it.remove();
        			plugin.info2log("Removed from list");
        		}
        	}
        }
	}
}
