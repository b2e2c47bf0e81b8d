// Stand-in for the Bukkit server and API, not the real one: a command declared in plugin.yml, run by the executor the plug-in sets.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		// Unlike Bukkit, no permission check or usage message.
		return executor.onCommand(sender, this, label, args);
	}
}
