/*
 * Creates the save folder and file, then turns each saved line back into a sign post and a waiting
 * event stone. onEnable calls step 0 and then step 1. The text read is kept in saveRAM so a later
 * save of identical data can be skipped.
 */
package com.Fentezo.TimeEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;

class Init
{
	final File saveFile;
	String saveRAM;
	private final TimeEvent plugin;
	final Server server;
	
	Init(TimeEvent plugin, Server server, String name)
	{
		this.server = server;
		saveFile = new File("plugins/V10lator/" + name + ".sav");
		saveRAM = "";
		this.plugin = plugin;
	}
	
	/**
	 * Returns 0 or the loaded count on success, -2 if the folder can't be made, -3 if the file
	 * can't be created, and -1 for any other step.
	 */
	int initialize(short step)
	{
		if(step == 0)
		{
			File plugindir = new File("plugins/V10lator");
			if(!plugindir.exists())
        	{
        		if(!plugindir.mkdir())
        			return -2;
        	}
        	if(!saveFile.exists())
        	{
				try
				{
					saveFile.createNewFile();
				} catch (IOException e)
				{
					return -3;
				}
        	}
			return 0;
		}
		else if(step == 1)
		{
			int c = 0;
			try (BufferedReader reader = new BufferedReader(new FileReader(saveFile)))
			{
	        	Block sign = null;
	        	EventStone stone = null;
	        	String saveRAM = "";
	        	String[] split = null;
	        	String line = null;
	        	
	        	while(reader.ready())
	        	{
	        		line = reader.readLine();
	        		saveRAM = saveRAM + line + "\n";
	        		// Field order matches what save() writes: world name, x, y, z, time text, then
	        		// the sign's data byte.
	        		split = line.split(",");
	        		sign = server.getWorld(split[0]).getBlockAt(Integer.parseInt(split[1]), Integer.parseInt(split[2]), Integer.parseInt(split[3]));
	        		sign.setTypeIdAndData(Material.SIGN_POST.getId(), Byte.parseByte(split[5]), true);
	        		stone = new EventStone(sign);
	        		stone.time = split[4];
	        		plugin.eventStone.put(sign, stone);
	        		c++;
	        	}
	        	this.saveRAM = saveRAM;
			} catch (FileNotFoundException e) {} catch (IOException e) {}
        	return c;
		}
	return -1;
	}
}
