// Stand-in for the server's scheduler: repeating tasks run on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
	private static class Task
	{
		Runnable runnable;
		long next, period;
	}
	
	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private long now;
	private int lastId;
	
	/** Runs the task on the ticks delay, delay + period, and so on after this one; a delay of 0 means the next tick. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period)
	{
		Task task = new Task();
		task.runnable = runnable;
		task.next = now + Math.max(delay, 1);
		task.period = period;
		tasks.put(++lastId, task);
		return lastId;
	}
	
	public void cancelTask(int id)
	{
		tasks.remove(id);
	}
	
	/** One tick: each task that is due and still scheduled runs, in the order they were scheduled. */
	public void runDueTasks()
	{
		now++;
		for (Map.Entry<Integer, Task> entry : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet()))
		{
			Task task = entry.getValue();
			if(task.next == now && tasks.containsKey(entry.getKey()))
			{
				task.next += task.period;
				task.runnable.run();
			}
		}
	}
}
