// Stand-in for the server's plug-in manager: loads plug-ins from their plugin.yml, enables and
// disables them, and hands each event to the listeners registered for its type.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.bukkit.Server;
import org.bukkit.event.CustomEventListener;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private final Server server;
	private final Map<Event.Type, List<Listener>> listeners = new EnumMap<Event.Type, List<Listener>>(Event.Type.class);
	
	public PluginManager(Server server)
	{
		this.server = server;
	}
	
	/** Loads the plug-in in a jar or a classes folder; findResource reads that file's plugin.yml alone. */
	public JavaPlugin loadPlugin(File file) throws Exception
	{
		URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
		Properties yml = new Properties();
		try (InputStream in = loader.findResource("plugin.yml").openStream())
		{
			yml.load(in);
		}
		PluginDescriptionFile description = new PluginDescriptionFile(yml.getProperty("name"), yml.getProperty("version"), yml.getProperty("main"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.initialize(server, description);
		return plugin;
	}
	
	/**
	 * Enables an already enabled plug-in again, where Bukkit skips it.
	 */
	public void enablePlugin(JavaPlugin plugin)
	{
		plugin.setEnabled(true);
		plugin.onEnable();
	}
	
	public void disablePlugin(JavaPlugin plugin)
	{
		if(!plugin.isEnabled())
			return;
		plugin.setEnabled(false);
		plugin.onDisable();
	}
	
	/**
	 * Priority and plug-in are ignored, so listeners run in the order they were registered, where
	 * Bukkit orders them by priority.
	 */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, JavaPlugin plugin)
	{
		listeners.computeIfAbsent(type, key -> new ArrayList<Listener>()).add(listener);
	}
	
	/**
	 * An exception from a listener reaches the caller here, where Bukkit catches and logs it.
	 */
	public void callEvent(Event event)
	{
		for (Listener listener : listeners.getOrDefault(event.getType(), Collections.<Listener>emptyList()))
		{
			switch(event.getType())
			{
				case SIGN_CHANGE: ((BlockListener) listener).onSignChange((SignChangeEvent) event); break;
				case BLOCK_BREAK: ((BlockListener) listener).onBlockBreak((BlockBreakEvent) event); break;
				case BLOCK_PHYSICS: ((BlockListener) listener).onBlockPhysics((BlockPhysicsEvent) event); break;
				default: ((CustomEventListener) listener).onCustomEvent(event);
			}
		}
	}
}
