// Part of the time library's replacement: fired when a world's clock reaches a new minute.
package com.Fentezo.lib24time.event;

import org.bukkit.World;
import org.bukkit.event.Event;

public class TimeChangeEvent extends Event
{
	private final World world;
	private final String time;
	
	public TimeChangeEvent(World world, String time)
	{
		super(Type.CUSTOM_EVENT);
		this.world = world;
		this.time = time;
	}
	
	public World getWorld()
	{
		return world;
	}
	
	/** The new time as HH:MM. */
	public String getTime()
	{
		return time;
	}
}
