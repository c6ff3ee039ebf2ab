// Stand-in for a block: its type, its data and the lines of a sign on it.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block
{
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;
	final String[] lines = {"", "", "", ""};
	
	public Block(World world, int x, int y, int z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public World getWorld()
	{
		return world;
	}
	
	public int getX()
	{
		return x;
	}
	
	public int getY()
	{
		return y;
	}
	
	public int getZ()
	{
		return z;
	}
	
	public Material getType()
	{
		return type;
	}
	
	public void setType(Material type)
	{
		this.type = type;
	}
	
	public byte getData()
	{
		return data;
	}
	
	/**
	 * Ignores applyPhysics and always returns true; Bukkit's returns whether the block changed.
	 */
	public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics)
	{
		this.type = Material.getMaterial(type);
		this.data = data;
		return true;
	}
	
	public Sign getState()
	{
		return new Sign(this);
	}
	
	public Location getLocation()
	{
		return new Location(world, x, y, z);
	}
	
	/** By position, so a map keyed by blocks keeps one order from one start to the next. */
	@Override
	public int hashCode()
	{
		return Objects.hash(world.getName(), x, y, z);
	}
}
