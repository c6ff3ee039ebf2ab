// The start: plays the server's part with the stand-in in stubs/. It loads lib24time and TimeEvent, has a
// player write a time event on a sign post, ticks past that time, then disables TimeEvent so that it saves.
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Example
{
	public static void main(String[] args) throws Exception
	{
		// The server's log goes to the console beside the rest, a line each.
		System.setErr(System.out);
		// %5$s is the record's message alone: no date, level or source.
		System.setProperty("java.util.logging.SimpleFormatter.format", "log: %5$s%n");
		Server server = new Server();
		World world = server.createWorld("world");
		PluginManager pm = server.getPluginManager();
		JavaPlugin timeEvent = pm.loadPlugin(new File("target/TimeEvent.jar"));
		// lib24time, in the stubs jar, must be enabled before TimeEvent, which otherwise disables
		// itself.
		pm.enablePlugin(pm.loadPlugin(new File("stubs/target/stubs.jar")));
		pm.enablePlugin(timeEvent);
		
		world.getBlockAt(0, 64, 0).setType(Material.STONE);
		Block block = world.getBlockAt(0, 65, 0);
		block.setTypeIdAndData(Material.SIGN_POST.getId(), (byte) 4, true);
		// Without timeevent.build the sign would be refused and removed.
		Player player = new Player("Steve", "timeevent.build");
		pm.callEvent(new SignChangeEvent(block, player, new String[]{"", "[TimeEvent]", "6:05", ""}));
		System.out.println(player.getName() + " reads " + player.messages);
		
		// The clock starts at 06:00; 6:05 is reached on tick 84.
		String shown = "";
		// The 16 extra ticks cover the time the sign stays lit.
		for (int tick = 1; tick <= 84 + 16; tick++)
		{
			server.tick();
			Sign sign = block.getState();
			String now = block.getType() + " " + Arrays.asList(sign.getLine(0), sign.getLine(1), sign.getLine(2), sign.getLine(3));
			if(!now.equals(shown))
				System.out.println("tick " + tick + ": " + now);
			shown = now;
		}
		
		// Disabling writes the save file read below.
		pm.disablePlugin(timeEvent);
		System.out.print("plugins/V10lator/TimeEvent.sav:\n" + Files.readString(Path.of("plugins/V10lator/TimeEvent.sav")));
	}
}
