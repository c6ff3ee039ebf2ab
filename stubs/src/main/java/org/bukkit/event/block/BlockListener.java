// Stand-in: receives block events; each method does nothing until overridden.
package org.bukkit.event.block;

import org.bukkit.event.Listener;

public class BlockListener implements Listener
{
	public void onSignChange(SignChangeEvent event)
	{
	}
	
	public void onBlockBreak(BlockBreakEvent event)
	{
	}
	
	public void onBlockPhysics(BlockPhysicsEvent event)
	{
	}
}
