// Stand-in for a server event: its type says which listener method it reaches.
package org.bukkit.event;

public abstract class Event
{
	public enum Type
	{
		SIGN_CHANGE, BLOCK_BREAK, BLOCK_PHYSICS, CUSTOM_EVENT
	}
	
	public enum Priority
	{
		/**
		 * Bukkit also has Lowest, Low, High, Highest and Monitor.
		 */
		Normal
	}
	
	private final Type type;
	
	protected Event(Type type)
	{
		this.type = type;
	}
	
	public Type getType()
	{
		return type;
	}
}
