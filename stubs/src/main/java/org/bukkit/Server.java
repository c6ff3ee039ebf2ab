// Stand-in for the game server: worlds, plug-ins and a scheduler driven by tick(); no physics, no network.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server
{
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	
	public Server()
	{
		new File("plugins").mkdir();
	}
	
	public World createWorld(String name)
	{
		World world = new World(name);
		worlds.put(name, world);
		return world;
	}
	
	public World getWorld(String name)
	{
		return worlds.get(name);
	}
	
	public Collection<World> getWorlds()
	{
		return worlds.values();
	}
	
	public PluginManager getPluginManager()
	{
		return pluginManager;
	}
	
	public BukkitScheduler getScheduler()
	{
		return scheduler;
	}
	
	/** One game tick: every world's clock goes up by one, then the due tasks run. */
	public void tick()
	{
		for (World world : worlds.values())
			world.setTime(world.getTime() + 1);
		scheduler.runDueTasks();
	}
}
