package me.velririo.simpleneedstaff;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the stand-in server in a new folder with the plug-in loaded from its plugin.yml.
 */
public abstract class ServerTest {
	/**
	 * PLAYER may ask for help and see the queue. STAFF adds helping players and the stats
	 * commands.
	 */
	protected static final String[] PLAYER = {"needstaff.helpme", "needstaff.getqueue"};
	protected static final String[] STAFF = {"needstaff.helpme", "needstaff.helpplayers", "needstaff.getqueue", "needstaff.getstats", "needstaff.clearstats"};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected Server server;

	@Before
	public void start() throws Exception {
		// A new Server enables the plugin, so each test starts with onEnable already run.
		server = new Server(folder.getRoot());
	}

	// the plug-in's managers outlive a server in this JVM, so every test leaves the server empty
	@After
	public void stop() {
		// Quitting everyone lets the quit listeners empty the static managers before the next
		// test.
		for (Player player : server.getOnlinePlayers()) {
			server.quit(player.getName());
		}
		server.stop();
	}

	// what the player is told in answer to one line typed in chat
	protected List<String> type(String name, String line) {
		// Clearing first means only the replies to this one line are returned.
		server.getPlayer(name).messages.clear();
		server.chat(name, line);
		return new ArrayList<>(server.getPlayer(name).messages);
	}

	protected List<String> console(String command) {
		server.console.messages.clear();
		server.command(server.console, command);
		return new ArrayList<>(server.console.messages);
	}

	protected Player queue(String name) {
		Player player = server.join(name, PLAYER);
		server.chat(name, "/ns helpme");
		return player;
	}

	// the staff member takes the player, queued now, into a chat and ends it
	protected void help(String staff, String player) {
		// A player already online is reused, so the same UUID can be helped twice.
		if (server.getPlayer(player) == null) {
			server.join(player, PLAYER);
		}
		server.chat(player, "/ns helpme");
		server.chat(staff, "/ns helpnext");
		server.chat(staff, "/ns end");
	}

	protected static String last(List<String> messages) {
		// An empty list throws here.
		return messages.get(messages.size() - 1);
	}
}
