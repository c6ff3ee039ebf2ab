// Stand-in: a block update at a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPhysicsEvent extends BlockEvent
{
	public BlockPhysicsEvent(Block block)
	{
		super(Type.BLOCK_PHYSICS, block);
	}
}
