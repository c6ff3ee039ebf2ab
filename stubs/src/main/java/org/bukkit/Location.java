// Stand-in for a position in a world.
package org.bukkit;

public class Location
{
	public final World world;
	public final double x, y, z;
	
	public Location(World world, double x, double y, double z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
