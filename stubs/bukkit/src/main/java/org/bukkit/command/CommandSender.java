// Stand-in for the Bukkit server and API, not the real one: whoever can type a command.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	boolean hasPermission(String node);

	void sendMessage(String message);
}
