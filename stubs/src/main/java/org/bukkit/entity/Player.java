// Stand-in for a player: fixed permissions, and the messages and items it was given.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.PlayerInventory;

public class Player
{
	private final String name;
	private final List<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();
	/** Every message sent to this player, in order. */
	public final List<String> messages = new ArrayList<String>();
	
	public Player(String name, String... permissions)
	{
		this.name = name;
		this.permissions = Arrays.asList(permissions);
	}
	
	public String getName()
	{
		return name;
	}
	
	public boolean hasPermission(String permission)
	{
		return permissions.contains(permission);
	}
	
	public void sendMessage(String message)
	{
		messages.add(message);
	}
	
	public PlayerInventory getInventory()
	{
		return inventory;
	}
}
