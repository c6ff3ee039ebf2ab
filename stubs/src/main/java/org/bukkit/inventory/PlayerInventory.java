// Stand-in for a player's inventory: a list of the stacks added to it.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerInventory
{
	public final List<ItemStack> items = new ArrayList<ItemStack>();
	
	/**
	 * Appends each stack as given; Bukkit's merges them and returns what did not fit.
	 */
	public void addItem(ItemStack... stacks)
	{
		items.addAll(Arrays.asList(stacks));
	}
}
