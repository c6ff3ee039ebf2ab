/*
 * Handles players building and breaking event signs, and protects lit stones from block physics. A
 * sign change with [TimeEvent] on its second line becomes a waiting stone if the player has
 * permission, the sign is free-standing, the block below isn't one of the listed materials, and
 * the third line is a time lib24time accepts. Breaking a waiting sign or a lit torch needs the
 * same permission and removes the stone from its collection.
 */
package com.Fentezo.TimeEvent;

import com.Fentezo.lib24time.lib24time;

import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.inventory.ItemStack;

public class TimeEventBlockListener extends BlockListener
{
	private TimeEvent plugin;
	public TimeEventBlockListener(TimeEvent instance)
    {
        plugin = instance;
    }
	
	/**
	 * Cancels physics at any lit stone's position, so physics doesn't act on the torch that stands
	 * there.
	 */
	public void onBlockPhysics(BlockPhysicsEvent event)
	{
		Block sign = event.getBlock();
		
		// Compares world name and coordinates because the list holds stones, not blocks.
		for (Iterator<EventStone> it = plugin.activeStone.iterator(); it.hasNext();)
		{
			EventStone eventStone = it.next();
			if(sign.getWorld().getName().equals(eventStone.world) &&
			   sign.getX() == eventStone.x &&
			   sign.getY() == eventStone.y &&
			   sign.getZ() == eventStone.z)
			{
				event.setCancelled(true);
        		return;
			}
		}
	}
	
	public void onSignChange(SignChangeEvent event)
	{
		Block block = event.getBlock();
        Player player = event.getPlayer();
        String[] line = event.getLines();
        // Built before the checks; it is only stored once every check has passed.
        EventStone eventStone = new EventStone(block);
        
        // Index 1 is the sign's second line; the marker is matched without regard to case, so
        // "[timeevent]" also counts.
        if(!line[1].equalsIgnoreCase("[TimeEvent]"))
			return;
        
        if(!player.hasPermission("timeevent.build"))
		{
			player.sendMessage(ChatColor.RED + "You are not allowed to do that!");
        	// Rejected signs are removed and one sign item is given back; an empty or invalid
        	// time, below, leaves the sign in place with no refund.
        	block.setType(Material.AIR);
        	player.getInventory().addItem(new ItemStack(Material.SIGN, 1));
        	return;
		}
        
        if(block.getType()==Material.WALL_SIGN)
        {
        	player.sendMessage(ChatColor.RED + "Wall signs are currently not supported by TimeEvent");
        	block.setType(Material.AIR);
    		player.getInventory().addItem(new ItemStack(Material.SIGN, 1));
        	return;
        }
        
        if(line[2].isEmpty())
        {
        	player.sendMessage(ChatColor.RED + "A TimeEvent needs a Time!");
			return;
        }
        
        // The block directly beneath the sign; placing on glass, ice, leaves or another sign is
        // refused.
        Material below = block.getWorld().getBlockAt(block.getX(), block.getY() - 1, block.getZ()).getType();
        
        if(below == Material.GLASS ||
           below == Material.ICE || 
        	   below == Material.LEAVES ||
        	   below == Material.SIGN_POST ||
        	   below == Material.WALL_SIGN)
        {
        	player.sendMessage(ChatColor.RED + "WARNING: " + ChatColor.YELLOW + "A TimeEvent is a redstone circurit");
			player.sendMessage(ChatColor.YELLOW + "           So it can't be build on " + ChatColor.RED + below.name());
			block.setType(Material.AIR);
    		player.getInventory().addItem(new ItemStack(Material.SIGN, 1));
			return;        	
        }
        
        // A negative code means lib24time rejected the text; the code is included in the message.
        long code = lib24time.time2code(line[2]);
		
		if(code<0)
		{
			player.sendMessage(ChatColor.RED + line[2] + "is no valid Time! (lib24time: " + code + ")");
			return;
		}
		
		eventStone.world = block.getWorld().getName();
		eventStone.x = block.getX();
		eventStone.y = block.getY();
		eventStone.z = block.getZ();
		// Stores the time in the form code2time returns, because the time listener matches it
		// against the event's time by exact string equality.
		eventStone.time = lib24time.code2time(code);
		
		plugin.eventStone.put(block, eventStone);
		
        player.sendMessage(ChatColor.YELLOW + "TimeEvent " + ChatColor.GREEN + "created");
	}
	
	public void onBlockBreak(BlockBreakEvent event)
	{
		Block block = event.getBlock();
		// Waiting signs are checked first; a match is removed by its block key, or the break is
		// cancelled when permission is missing.
		for (Iterator<EventStone> it = plugin.eventStone.values().iterator(); it.hasNext();)
		{
			EventStone sign = it.next();
			if(block.getWorld().getName().equals(sign.world) &&
			   block.getX() == sign.x &&
			   block.getY() == sign.y &&
			   block.getZ() == sign.z)
			{
				Player player = event.getPlayer();
				if(!player.hasPermission("timeevent.build"))
				{
					player.sendMessage(ChatColor.RED + "You are not allowed to do that!");
					event.setCancelled(true);
				}
				else
				{
					plugin.eventStone.remove(block);
					player.sendMessage(ChatColor.YELLOW + "TimeEvent " + ChatColor.GREEN + "destroyed");
				}
        		return;
			}
		}
		
		if(plugin.activeStone.isEmpty())
			return;
		
		// A lit stone's block is a torch, so a plain break would not give back a sign.
		for (Iterator<EventStone> it = plugin.activeStone.iterator(); it.hasNext();)
		{
			EventStone sign = it.next();
			if(block.getWorld().getName().equals(sign.world) &&
			   block.getX() == sign.x &&
			   block.getY() == sign.y &&
			   block.getZ() == sign.z)
        	{
        		Player player = event.getPlayer();
				if(!player.hasPermission("timeevent.build"))
				{
					player.sendMessage(ChatColor.RED + "You are not allowed to do that!");
					event.setCancelled(true);
					return;
				}
				// Removed from the list, so neither the tick task nor a later save brings it back.
				it.remove();
        		// The normal break is cancelled; the block is cleared by hand and one sign item is
        		// dropped in its place.
        		event.setCancelled(true);
        		block.setType(Material.AIR);
        		block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(Material.SIGN, 1));
        		player.sendMessage(ChatColor.YELLOW + "TimeEvent " + ChatColor.GREEN + "destroyed");
        		return;
        	}
		}
	}
}
