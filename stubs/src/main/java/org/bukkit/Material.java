// Stand-in for the block and item types the plug-in names, with the game's ids.
package org.bukkit;

public enum Material
{
	/**
	 * Only the types used here; Bukkit's has many more.
	 */
	AIR(0), STONE(1), LEAVES(18), GLASS(20), SIGN_POST(63), WALL_SIGN(68), REDSTONE_TORCH_ON(76), ICE(79), SIGN(323);
	
	private final int id;
	
	Material(int id)
	{
		this.id = id;
	}
	
	public int getId()
	{
		return id;
	}
	
	public static Material getMaterial(int id)
	{
		for (Material material : values())
			if(material.id == id)
				return material;
		return null;
	}
}
