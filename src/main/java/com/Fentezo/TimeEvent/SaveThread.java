package com.Fentezo.TimeEvent;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

class SaveThread extends Thread
{
	private TimeEvent plugin;
	
	SaveThread(TimeEvent plugin)
	{
		this.plugin = plugin;
	}
	
	@Override
	public void run()
	{
		int ret = save();
		if(ret < 0)
    	{
    		// A result of -2 (output equals the text last loaded or saved) is not logged on the
    		// periodic save.
    		if(ret == -1)
    			plugin.info2log("Can't save (" + ret + ")");
    	}
    	else
    		plugin.info2log(ret + " Events saved");
	}
	
	/**
	 * Writes one line per event (world,x,y,z,time,orig) from both the map and the lit list.
	 * Returns the count, -2 when the text equals what was last loaded or saved, or -1 if writing fails.
	 */
	short save()
	{
		EventStone stone;
		String out = "";
		short c = 0;
		for (Iterator<EventStone> it = plugin.eventStone.values().iterator(); it.hasNext();)
		{
			stone = it.next();
			out = out + stone.world + "," + stone.x + "," + stone.y + "," + stone.z + "," + stone.time + "," + stone.orig + "\n";
			c++;
		}
		// Lit stones are saved too, with their orig data, so a save taken mid-countdown loses
		// none.
		if(!plugin.activeStone.isEmpty())
		{
			for (Iterator<EventStone> it = plugin.activeStone.iterator(); it.hasNext();)
			{
				stone = it.next();
				out = out + stone.world + "," + stone.x + "," + stone.y + "," + stone.z + "," + stone.time + "," + stone.orig + "\n";
				c++;
			}
		}
		if(plugin.Init.saveRAM.equals(out))
			return -2;
		else
		{
			try
			{
				FileWriter writer = new FileWriter(plugin.Init.saveFile);
				writer.write(out);
				writer.close();
				plugin.Init.saveRAM = out;
				return c;
			} catch (IOException e)
			{
				return -1;
			}
		}
	}
}
