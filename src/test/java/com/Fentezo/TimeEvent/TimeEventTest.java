package com.Fentezo.TimeEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.Fentezo.lib24time.event.TimeChangeEvent;

/** Runs the plug-in as a server does: loaded from its plugin.yml, enabled after lib24time, driven by events and ticks. */
public class TimeEventTest
{
	/**
	 * Deleted before and after every test, so one test's events never load into the next.
	 */
	private static final File SAVE = new File("plugins/V10lator/TimeEvent.sav");
	private static final Logger LOG = Logger.getLogger("Minecraft");
	private final List<String> log = new ArrayList<String>();
	private final Handler handler = new Handler()
	{
		public void publish(LogRecord record)
		{
			log.add(record.getMessage());
		}
		
		public void flush()
		{
		}
		
		public void close()
		{
		}
	};
	private final Player builder = new Player("builder", "timeevent.build");
	private final Player guest = new Player("guest");
	private Server server;
	private World world;
	private PluginManager pm;
	private JavaPlugin lib24time;
	private JavaPlugin timeEvent;
	
	@Before
	public void start() throws Exception
	{
		SAVE.delete();
		// Added per test and removed in stop, because the logger is shared by all tests and a
		// leftover handler would keep filling an old test's list.
		LOG.addHandler(handler);
		startServer();
	}
	
	private void startServer() throws Exception
	{
		server = new Server();
		// The world exists before the plug-ins are enabled, so events loaded from the save, which
		// name this world, find it.
		world = server.createWorld("world");
		pm = server.getPluginManager();
		lib24time = pm.loadPlugin(new File("stubs/target/stubs.jar"));
		timeEvent = pm.loadPlugin(new File("target/classes"));
		// lib24time goes first, because disablesItselfWithoutLib24time expects TimeEvent to
		// disable itself when lib24time is not running.
		pm.enablePlugin(lib24time);
		pm.enablePlugin(timeEvent);
	}
	
	private void stopServer()
	{
		// This is the reverse of the enabling order. disablePlugin skips a plug-in that is not
		// enabled, so calling this again after a test has stopped the server does nothing more.
		pm.disablePlugin(timeEvent);
		pm.disablePlugin(lib24time);
	}
	
	@After
	public void stop()
	{
		stopServer();
		LOG.removeHandler(handler);
		SAVE.delete();
	}
	
	/** A sign post with data 3 at x on a block of the given type. */
	private Block signPost(World in, int x, Material below)
	{
		in.getBlockAt(x, 64, 0).setType(below);
		Block block = in.getBlockAt(x, 65, 0);
		// Data 3 is the value the tests expect back in the save line and after a lit event turns
		// into a sign again.
		block.setTypeIdAndData(Material.SIGN_POST.getId(), (byte) 3, true);
		return block;
	}
	
	private Block event(World in, int x)
	{
		Block block = signPost(in, x, Material.STONE);
		write(block, builder, "[TimeEvent]", "8:30");
		return block;
	}
	
	private void write(Block block, Player player, String tag, String time)
	{
		pm.callEvent(new SignChangeEvent(block, player, new String[]{"", tag, time, ""}));
	}
	
	private void tick(int ticks)
	{
		for (int i = 0; i < ticks; i++)
			server.tick();
	}
	
	private List<String> lines(Block block)
	{
		// getState copies the block's lines, so this shows only what a Sign.update call wrote
		// back.
		Sign sign = block.getState();
		return Arrays.asList(sign.getLine(0), sign.getLine(1), sign.getLine(2), sign.getLine(3));
	}
	
	private String last(List<String> list)
	{
		return list.get(list.size() - 1);
	}
	
	@Test
	public void startsAndStops()
	{
		assertTrue(timeEvent.isEnabled());
		assertTrue(SAVE.exists());
		assertEquals(Arrays.asList("[TimeEvent] 0 Events loaded.", "[TimeEvent] v0.1 enabled."), log);
		pm.disablePlugin(timeEvent);
		// With nothing changed since the last save, disabling logs a skip rather than a save.
		assertEquals(Arrays.asList("[TimeEvent] No new save needed, skipping...", "[TimeEvent] disabled."), log.subList(2, 4));
	}
	
	@Test
	public void disablesItselfWithoutLib24time() throws Exception
	{
		stopServer();
		log.clear();
		timeEvent = pm.loadPlugin(new File("target/classes"));
		pm.enablePlugin(timeEvent);
		assertFalse(timeEvent.isEnabled());
		assertEquals("[TimeEvent] ERROR: lib24time not ready!.", log.get(0));
	}
	
	@Test
	public void createsAnEventInLib24timesForm() throws Exception
	{
		// A lower-case tag is accepted. The save holds 8:30 as 08:30, in the form world, x, y, z,
		// time, then the sign's data.
		write(signPost(world, 0, Material.STONE), builder, "[timeevent]", "8:30");
		assertEquals(Arrays.asList("§eTimeEvent §acreated"), builder.messages);
		stopServer();
		assertEquals("world,0,65,0,08:30,3\n", Files.readString(SAVE.toPath()));
	}
	
	@Test
	public void refusesSignsItCannotUse() throws Exception
	{
		Block refused = signPost(world, 0, Material.STONE);
		write(refused, guest, "[TimeEvent]", "8:30");
		assertEquals("§cYou are not allowed to do that!", last(guest.messages));
		assertEquals(Material.AIR, refused.getType());
		// A refused sign is removed and handed back to the player as a sign item.
		assertEquals(Material.SIGN, guest.getInventory().items.get(0).getType());
		
		Block wallSign = signPost(world, 1, Material.STONE);
		wallSign.setType(Material.WALL_SIGN);
		write(wallSign, builder, "[TimeEvent]", "8:30");
		assertEquals(Material.AIR, wallSign.getType());
		
		Block noTime = signPost(world, 2, Material.STONE);
		write(noTime, builder, "[TimeEvent]", "");
		assertEquals("§cA TimeEvent needs a Time!", last(builder.messages));
		// Without a time the sign stays in place, unlike the other refusals.
		assertEquals(Material.SIGN_POST, noTime.getType());
		
		Block onGlass = signPost(world, 3, Material.GLASS);
		write(onGlass, builder, "[TimeEvent]", "8:30");
		assertEquals("§e           So it can't be build on §cGLASS", last(builder.messages));
		assertEquals(Material.AIR, onGlass.getType());
		// One item comes back from the wall sign and one from the glass case.
		assertEquals(2, builder.getInventory().items.size());
		
		write(signPost(world, 4, Material.STONE), builder, "[TimeEvent]", "25:00");
		// lib24time's time2code gives -2 for an hour over 23, and the message shows that code.
		assertEquals("§c25:00is no valid Time! (lib24time: -2)", last(builder.messages));
		
		int messages = builder.messages.size();
		write(signPost(world, 5, Material.STONE), builder, "[Private]", "8:30");
		assertEquals(messages, builder.messages.size());
		
		stopServer();
		assertEquals("", Files.readString(SAVE.toPath()));
	}
	
	@Test
	public void countsDownInItsOwnWorldAndDropsGoneSigns()
	{
		Block here = event(world, 0);
		Block gone = event(world, 1);
		Block there = event(server.createWorld("nether"), 0);
		gone.setType(Material.AIR);
		// Fired by hand at 06:00, with 08:30 150 minutes away, so the countdown reads 2h 30m. The
		// nether sign shows nothing because the event names this world only.
		pm.callEvent(new TimeChangeEvent(world, "06:00"));
		assertEquals(Arrays.asList("§eTime§aEvent", "", "§9Time left:", "§92h 30m"), lines(here));
		assertEquals("", lines(there).get(3));
		assertTrue(log.contains("[TimeEvent] No sign at 1,65,0."));
		
		// Putting the sign back does not bring it back to life; its event was dropped at 06:00.
		gone.setType(Material.SIGN_POST);
		pm.callEvent(new TimeChangeEvent(world, "06:01"));
		assertEquals("", lines(gone).get(3));
	}
	
	@Test
	public void firesForSixteenTicksThenCountsToTheNextDay()
	{
		Block block = event(world, 0);
		// The clock starts at 06:00 on tick 0. Minute 510 (08:30) is first reached when (t + 6000)
		// * 1440 / 24000 reaches 510, which is at tick 2500.
		tick(2500);
		assertEquals(Material.REDSTONE_TORCH_ON, block.getType());
		BlockPhysicsEvent physics = new BlockPhysicsEvent(block);
		pm.callEvent(physics);
		// While the event is lit, block updates at the torch are cancelled.
		assertTrue(physics.isCancelled());
		// The torch is lit from tick 2500 and stays through tick 2514; tick 2515 brings back the
		// sign.
		tick(14);
		assertEquals(Material.REDSTONE_TORCH_ON, block.getType());
		tick(1);
		assertEquals(Material.SIGN_POST, block.getType());
		assertEquals(3, block.getData());
		// Tick 2517 reaches minute 511 (08:31). floorMod(510 - 511, 1440) is 1439, which shows as
		// 23h 59m.
		tick(2);
		assertEquals("§923h 59m", lines(block).get(3));
	}
	
	@Test
	public void destroysWithPermissionOnly()
	{
		Block idle = event(world, 0);
		BlockBreakEvent refused = new BlockBreakEvent(idle, guest);
		pm.callEvent(refused);
		assertTrue(refused.isCancelled());
		BlockBreakEvent allowed = new BlockBreakEvent(idle, builder);
		pm.callEvent(allowed);
		assertFalse(allowed.isCancelled());
		assertEquals("§eTimeEvent §adestroyed", last(builder.messages));
		
		Block lit = event(world, 1);
		tick(2500);
		assertEquals(Material.SIGN_POST, idle.getType());
		refused = new BlockBreakEvent(lit, guest);
		pm.callEvent(refused);
		assertTrue(refused.isCancelled());
		assertEquals(Material.REDSTONE_TORCH_ON, lit.getType());
		allowed = new BlockBreakEvent(lit, builder);
		pm.callEvent(allowed);
		// Breaking a lit event is cancelled, yet the block is cleared and a sign is dropped. The
		// block stays air after its sixteen ticks end.
		assertTrue(allowed.isCancelled());
		assertEquals(Material.AIR, lit.getType());
		assertEquals(Material.SIGN, world.drops.get(0).getType());
		tick(16);
		assertEquals(Material.AIR, lit.getType());
	}
	
	@Test
	public void savesAndLoadsEvents() throws Exception
	{
		Block block = event(world, 0);
		// Within 9000 ticks the plug-in saves on its own and logs the count.
		tick(9000);
		assertEquals("[TimeEvent] 1 Events saved.", last(log));
		assertEquals("world,0,65,0,08:30,3\n", Files.readString(SAVE.toPath()));
		pm.callEvent(new BlockBreakEvent(block, builder));
		stopServer();
		// Breaking the event removed it, so the save written on disable is empty.
		assertEquals("", Files.readString(SAVE.toPath()));
		
		startServer();
		event(world, 0);
		tick(2500);
		assertEquals(Material.REDSTONE_TORCH_ON, world.getBlockAt(0, 65, 0).getType());
		stopServer();
		// Disabling while the event is lit turns the torch back into the sign before the save.
		assertEquals(Material.SIGN_POST, world.getBlockAt(0, 65, 0).getType());
		assertEquals("world,0,65,0,08:30,3\n", Files.readString(SAVE.toPath()));
		
		startServer();
		assertTrue(log.contains("[TimeEvent] 1 Events loaded."));
		// The restarted server has a fresh world whose blocks start as air with data 0, so data 3
		// and the later torch can only come from the loaded save.
		Block loaded = world.getBlockAt(0, 65, 0);
		assertEquals(3, loaded.getData());
		tick(2500);
		assertEquals(Material.REDSTONE_TORCH_ON, loaded.getType());
		stopServer();
		assertTrue(log.contains("[TimeEvent] No new save needed, skipping..."));
	}
}
