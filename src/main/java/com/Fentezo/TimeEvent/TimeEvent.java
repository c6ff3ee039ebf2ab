/*
 * Plugin entry point that owns the shared stone collections and ties the other classes together.
 * Stones move between two collections: signs waiting for their time sit in a map, and the time
 * listener moves them to a list when they light. The tick task moves them back when their count
 * runs out. onEnable checks lib24time, registers the listeners, loads the save file, and starts
 * the tick and save tasks. onDisable stops both tasks, turns lit stones back into signs, and saves
 * once more.
 */
package com.Fentezo.TimeEvent;

import com.Fentezo.lib24time.lib24time;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class TimeEvent extends JavaPlugin
{
	private Logger log = Logger.getLogger("Minecraft");
	private final TimeEventBlockListener blockListener = new TimeEventBlockListener(this);
	private final TimeEventCustomListener customListener = new TimeEventCustomListener(this);
	Init Init;
	/**
	 * Task ids of the tick task and the save task, in that order; -1 until scheduled.
	 */
	int[] pid = new int[]{-1,-1};
	String name = null;
	/**
	 * Waiting signs, keyed by their block; the block listener adds and removes entries, and the
	 * time listener reads them.
	 */
	final HashMap<Block, EventStone> eventStone = new HashMap<Block, EventStone>();
	/**
	 * Stones currently shown as a redstone torch; each leaves this list after its countdown, when
	 * broken, or on disable.
	 */
	final ArrayList<EventStone> activeStone = new ArrayList<EventStone>();
	
	public void onEnable()
	{
		final int saveIntervall = 15;
		final Server server = getServer();
		final PluginManager pm = server.getPluginManager();
		PluginDescriptionFile pdfFile = this.getDescription();
		name = pdfFile.getName();
		Init = new Init(this, server, name);
		// Init is built before these checks, so it exists even when the plugin disables itself
		// here.
		if(!lib24time.isInitialized())
		{
			info2log("ERROR: lib24time not ready!");
			pm.disablePlugin(this);
			return;
		}
		if(lib24time.getVersion() < 0.70)
		{
			info2log("ERROR: lib24time >= 0.7 needed (" + lib24time.getVersion() + " found)");
			pm.disablePlugin(this);
			return;
		}
		pm.registerEvent(Event.Type.SIGN_CHANGE, blockListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.BLOCK_BREAK, blockListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.BLOCK_PHYSICS, blockListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.CUSTOM_EVENT, customListener, Event.Priority.Normal, this);
		
		// Step 0 must run first, because step 1 reads the file that step 0 creates.
		int ret = Init.initialize((short) 0);
        
		if (ret < 0)
        {
        	info2log("Can't load save file (Step 1, " + ret + ")");
        	pm.disablePlugin(this);
        	return;
        }
        
        ret = Init.initialize((short) 1);
        
        if(ret < 0)
        {
        	info2log("Can't load save file (Step 2, " + ret + ")");
        	pm.disablePlugin(this);
        	return;
        }
        
        info2log(ret + " Events loaded");
        
        pid[0] = server.getScheduler().scheduleSyncRepeatingTask(this, new EventThread(this), 0, 1);
        // 60 * 15 * 10 = 9000 ticks, which is 7.5 minutes at the normal 20 ticks per second; the
        // first save also waits one full interval.
        pid[1] = server.getScheduler().scheduleSyncRepeatingTask(this, new SaveThread(this), 60 * saveIntervall * 10, 60 * saveIntervall * 10);
        
        info2log("v" + pdfFile.getVersion() + " enabled"); 
	}
	
	public void onDisable()
	{
		getServer().getScheduler().cancelTask(pid[0]);
		getServer().getScheduler().cancelTask(pid[1]);
		
		// Lit torches are turned back into sign posts with their saved data and returned to the
		// map, so the world holds signs after shutdown.
		if(!activeStone.isEmpty())
		{
			EventStone stone;
			Block block;
			for (Iterator<EventStone> stonei = activeStone.iterator(); stonei.hasNext();)
			{
				stone = stonei.next();
				block = getServer().getWorld(stone.world).getBlockAt(stone.x, stone.y, stone.z);
				block.setTypeIdAndData(Material.SIGN_POST.getId(), stone.orig, true);
				stonei.remove();
				eventStone.put(block, stone);
			}
		}
		
		// Called directly, not scheduled, so the write finishes before the plugin is disabled; -2
		// only means the text is unchanged.
		int ret = new SaveThread(this).save();
			
		if(ret < 0)
        {
			if(ret == -2)
				info2log("No new save needed, skipping..");
        	else
        		info2log("Can't save (" + ret + ")");
        }
        else
		    info2log(ret + " Events saved");
        
		info2log("disabled");
	}
	
	public void info2log(String text)
	{
		// Every message gets the plugin name as a prefix and a trailing period.
		log.info("[" + name + "] " + text + ".");
	}
}
