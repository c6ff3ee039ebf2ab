// Stand-in: an event at a block, which a listener may cancel.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public abstract class BlockEvent extends Event
{
	private final Block block;
	private boolean cancelled;
	
	protected BlockEvent(Type type, Block block)
	{
		super(type);
		this.block = block;
	}
	
	public Block getBlock()
	{
		return block;
	}
	
	public boolean isCancelled()
	{
		return cancelled;
	}
	
	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}
}
