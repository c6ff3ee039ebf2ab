package com.Fentezo.TimeEvent;

import org.bukkit.block.Block;

/**
 * One time event: the sign's place, the time it fires at, the sign's data and, while lit, the
 * countdown ticks left.
 */
class EventStone
{
	String world;
	int x;
	int y;
	int z;
	String time;
	byte orig;
	int active;
	
	/**
	 * Takes the block's place and data only; time stays null and active 0 until set.
	 */
	EventStone(Block block)
	{
		world = block.getWorld().getName();
		x = block.getX();
		y = block.getY();
		z = block.getZ();
		orig = block.getData();
	}
}
