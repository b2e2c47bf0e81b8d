// Stand-in for the Bukkit server and API, not the real one: the host. It starts in a folder, loads the plug-in that
// plugin.yml on the classpath names, with the data folder plugins/<name>/, and lets players join, chat, type commands
// and quit, the console type commands, and time pass. Run as a program it reads these as typed lines (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	public final Console console = new Console();
	private final File knownPlayersFile;
	// UUID to the name it last joined with, kept in the server's folder
	private final Properties knownPlayers = new Properties();
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final JavaPlugin plugin;

	public static class Console implements CommandSender {
		public final List<String> messages = new ArrayList<>();

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String node) {
			return true;
		}

		@Override
		public void sendMessage(String message) {
			print("console", messages, message);
		}
	}

	public Server(File folder) throws IOException, ReflectiveOperationException {
		folder.mkdirs();
		knownPlayersFile = new File(folder, "players.properties");
		if (knownPlayersFile.exists()) {
			try (InputStream in = new FileInputStream(knownPlayersFile)) {
				knownPlayers.load(in);
			}
		}
		PluginDescriptionFile description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		for (Map.Entry<String, Map<String, Object>> declared : description.getCommands().entrySet()) {
			PluginCommand command = new PluginCommand();
			commands.put(declared.getKey(), command);
			for (Object alias : (List<?>) declared.getValue().get("aliases")) {
				commands.put(alias.toString(), command);
			}
		}
		Bukkit.server = this;
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.getName()), description);
		plugin.onEnable();
	}

	// every message anyone gets is printed as [name] text, its colour codes removed
	public static void print(String name, List<String> inbox, String message) {
		String text = message.replaceAll("\u00a7.", "");
		inbox.add(text);
		System.out.println("[" + name + "] " + text);
	}

	// an offline-mode player: the UUID is made from the name
	public Player join(String name, String... permissions) {
		return join(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), permissions);
	}

	public Player join(String name, UUID uuid, String... permissions) {
		Player player = new Player(name, uuid, knownPlayers.containsKey(uuid.toString()), permissions);
		knownPlayers.setProperty(uuid.toString(), name);
		try (OutputStream out = new FileOutputStream(knownPlayersFile)) {
			knownPlayers.store(out, "players who have joined: UUID=name");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		online.put(name.toLowerCase(), player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(String name) {
		pluginManager.callEvent(new PlayerQuitEvent(getPlayer(name)));
		online.remove(name.toLowerCase());
	}

	// text that starts with / is the player's command, other text a chat line
	public void chat(String name, String text) {
		Player player = getPlayer(name);
		if (text.startsWith("/")) {
			command(player, text.substring(1));
			return;
		}
		// The chat event runs on the calling thread, in order with the other calls, unlike Bukkit,
		// where AsyncPlayerChatEvent is usually fired off the main thread.
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			for (Player p : online.values()) {
				p.sendMessage("<" + player.getName() + "> " + text);
			}
		}
	}

	public void command(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * Time passes only when tick is called, unlike a Bukkit server, which runs about 20 ticks a
	 * second on its own.
	 */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	public Player getPlayer(String name) {
		return online.get(name.toLowerCase());
	}

	// the whole name in any case; this stand-in's getPlayer matches whole names too, where the API's also takes a beginning
	public Player getPlayerExact(String name) {
		return online.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(online.values());
	}

	public OfflinePlayer getOfflinePlayer(UUID uuid) {
		return new OfflinePlayer(knownPlayers.getProperty(uuid.toString()), uuid);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	// runs in the folder given (server/ by default) on typed lines: join <name> [node ...], quit <name>,
	// chat <name> <text>, /<console command>, stop; the end of input stops it too
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "server"));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long nextTick = System.currentTimeMillis() + 50;
		while (true) {
			String line = lines.poll(Math.max(0, nextTick - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			for (; System.currentTimeMillis() >= nextTick; nextTick += 50) {
				server.tick(1);
			}
			if (line == null || line.trim().isEmpty()) {
				continue;
			}
			String[] words = line.trim().split(" +", 3);
			try {
				if (line.startsWith("/")) {
					server.command(server.console, line.substring(1));
				} else if (words[0].equals("join")) {
					server.join(words[1], words.length > 2 ? words[2].split(" +") : new String[0]);
				} else if (words[0].equals("quit")) {
					server.quit(words[1]);
				} else if (words[0].equals("chat")) {
					server.chat(words[1], words[2]);
				} else if (words[0].equals("stop")) {
					server.stop();
					return;
				} else {
					System.out.println("[server] unknown line: " + line);
				}
			} catch (RuntimeException e) {
				System.out.println("[server] " + e);
			}
		}
	}
}
