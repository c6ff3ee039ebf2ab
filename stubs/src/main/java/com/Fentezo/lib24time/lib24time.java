// Small working replacement for the time library the plug-in depends on, written from the plug-in's calls:
// it reads each world's clock as HH:MM and fires a TimeChangeEvent when a world's minute changes.
package com.Fentezo.lib24time;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

import com.Fentezo.lib24time.event.TimeChangeEvent;

public class lib24time extends JavaPlugin
{
	private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d\\d)");
	private static boolean initialized;
	private final Map<String, Long> minutes = new HashMap<String, Long>();
	private int task = -1;
	
	public static boolean isInitialized()
	{
		return initialized;
	}
	
	public static double getVersion()
	{
		return 0.7;
	}
	
	/** The minute of the day on a world's clock: tick 0 is 06:00, and 1000 ticks make an hour. */
	static long minute(World world)
	{
		return (world.getTime() + 6000) % 24000 * 1440 / 24000;
	}
	
	/** H:MM or HH:MM to minutes since midnight; -1 for another form, -2 for an hour over 23, -3 for a minute over 59. */
	public static long time2code(String time)
	{
		Matcher matcher = TIME.matcher(time);
		if(!matcher.matches())
			return -1;
		long hours = Long.parseLong(matcher.group(1));
		long minutes = Long.parseLong(matcher.group(2));
		if(hours > 23)
			return -2;
		if(minutes > 59)
			return -3;
		return hours * 60 + minutes;
	}
	
	public static String code2time(long code)
	{
		return String.format("%02d:%02d", code / 60, code % 60);
	}
	
	/** Time left from the world's clock to the given time, past midnight if need be, as hours:minutes. */
	public static String countdown(World world, String time)
	{
		long left = Math.floorMod(time2code(time) - minute(world), 1440);
		return left / 60 + ":" + left % 60;
	}
	
	@Override
	public void onEnable()
	{
		task = getServer().getScheduler().scheduleSyncRepeatingTask(this, () ->
		{
			for (World world : getServer().getWorlds())
			{
				long minute = minute(world);
				if(!Long.valueOf(minute).equals(minutes.put(world.getName(), minute)))
					getServer().getPluginManager().callEvent(new TimeChangeEvent(world, code2time(minute)));
			}
		}, 0, 1);
		initialized = true;
	}
	
	@Override
	public void onDisable()
	{
		getServer().getScheduler().cancelTask(task);
		initialized = false;
	}
}
